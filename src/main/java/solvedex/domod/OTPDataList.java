/*
 * A list of codes; since returns a new list holding those created at or after the given time, in
 * list order.
 */
package solvedex.domod;

import java.util.ArrayList;

public class OTPDataList extends ArrayList<OTPData>{
	private static final long serialVersionUID = 1L;

	public OTPDataList since(long time){
		OTPDataList result = new OTPDataList();
		for(OTPData d:this)
			if(d.getTime()>=time)
				result.add(d);
		return result;
	}
}
