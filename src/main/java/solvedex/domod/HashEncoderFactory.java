/*
 * Builds hash helpers by name. newEncoder maps an algorithm ID to a checksum encoder, and
 * newPWHash maps a password algorithm name to a function from text to SolveDexAuthInfo.
 * Implementations in solvedex.domod.hashimpl are loaded by class name through reflection and built
 * with their no-argument constructor, so a missing class or constructor shows up as a thrown
 * exception at run time, not at compile time.
 */
package solvedex.domod;

import solvedex.domod.hashimpl.HashAlgorithm;
import solvedex.security.SolveDexAuthInfo;

import java.lang.reflect.Constructor;
import java.util.function.Function;

public class HashEncoderFactory{
	
	/**
	 * Matches IDs ignoring case; any ID other than MD5 yields null, so callers must check the
	 * result.
	 */
	public static HashEncoder newEncoder(String id) throws Exception{
		if(id.equalsIgnoreCase("MD5")) return HashEncoderFactory.MD5();
		if(id.equalsIgnoreCase("PBKDF2")||id.equalsIgnoreCase("PDKF2")) return null;
		return null;
	}
	
	public static HashEncoder MD5() throws Exception{
		Class<?> c = Class.forName("solvedex.domod.hashimpl.MD5HashEncoderImpl");
		Constructor<?> constuctor = c.getDeclaredConstructor();
		Object result = constuctor.newInstance();
		return (HashEncoder) result;
	}
	
	/**
	 * Unlike newEncoder, these name checks are case-sensitive; any other name goes to
	 * HashAlgorithm unchanged.
	 */
	public static Function<String,SolveDexAuthInfo> newPWHash(String passwordEncryptionAlgorithm) throws Exception{
		if(passwordEncryptionAlgorithm.equals("PBKDF2") || passwordEncryptionAlgorithm.equals("PDKF2")) 
			return newPWBCRYPT();
		return new HashAlgorithm(passwordEncryptionAlgorithm);
	}
	
	public static Function<String,SolveDexAuthInfo> newPWBCRYPT() throws Exception{
		Class<?> c = Class.forName("solvedex.domod.hashimpl.PBKDF2Hash");
		Constructor<?> constuctor = c.getDeclaredConstructor();
		Object result = constuctor.newInstance();
		return (Function<String,SolveDexAuthInfo>) result;
	}
	
}
