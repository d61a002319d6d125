/*
 * An ArrayList of ProductClass that can sort itself in place by retailer product code and return
 * itself for chaining.
 */
package solvedex.domod;

import com.vaultagemedia.apputils.Nullifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Manage list of PRODUCT CLASS objects
 */
public class ProductClassList extends ArrayList<ProductClass> {

    private final static long serialVersionUID = 1L;

    public ProductClassList sortByRetailerCode() {
        Collections.sort(this, new SortByRetailerCode());
        return this;
    }

    static class SortByRetailerCode implements Comparator<ProductClass> {

        @Override
        public int compare(ProductClass o1, ProductClass o2) {
            // A product with no retail information compares as an empty string and so sorts before
            // any product with a code. Codes are compared upper-cased, so "ab1" ties with "AB1".
            final String s1 = o1.retailInfo != null ? Nullifier.notNull(o1.retailInfo.productCode).toString().toUpperCase() : "";
            final String s2 = o2.retailInfo != null ? Nullifier.notNull(o2.retailInfo.productCode).toString().toUpperCase() : "";
            return s1.compareTo(s2);
        }

    }
}
