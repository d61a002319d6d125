package solvedex.domod;

import solvedex.traffic.formats.IdDesc;

import java.util.function.LongSupplier;

/**
    A fixed project used in an operating configuration, supplying its ID number.
 */
public interface WKSystemProject extends IdDesc,LongSupplier {}
