/*
 * Checks how a ProductClass becomes JSON through SolveDexJSONConverter2, both as a single object
 * and as a written list with tags, and how its attributes, retail information and sorting behave.
 * Products come from newProduct, and the JSON is parsed back with one shared ObjectMapper, so the
 * assertions compare parsed values rather than raw text.
 */
package solvedex.domod;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class RetailProductTest {
    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * A null code leaves the product with no retail information, which the list test uses to check
     * that retailer fields are then left out.
     */
    static ProductClass newProduct(long id, String code) {
        ProductClass product = new ProductClass();
        product.setID(id);
        product.setTitle("Counter " + id);
        product.setModel("TC-" + id);
        product.setUPC(123456789012L);
        if (code != null) product.addRetailInformation("aud", 77, code, 1999);
        return product;
    }

    @Test
    void retailProductAsJSON() throws Exception {
        Map<?, ?> map = JSON.readValue(SolveDexJSONConverter2.toJSONRetailProduct(newProduct(3, "AB-1")), Map.class);
        assertEquals(3, map.get("id"));
        assertEquals("Counter 3", map.get("text"));
        assertEquals("AB-1", map.get("name"));
        assertEquals("AB-1", map.get("retailer_code"));
        assertEquals(77, map.get("retailer_id"));
        // The price is given in cents, so 1999 comes back as the decimal 19.99.
        assertEquals(19.99, map.get("value"));
        assertEquals("TC-3", map.get("attr_model"));
        assertEquals("123456789012", map.get("attr_upc"));
        assertEquals("data", map.get("purpose"));
    }

    @Test
    void simpleListWritesEveryProductWithItsTags() throws Exception {
        // Tags are looked up by product ID, and only product 2 has one.
        SolveDexJSONConverter2.GetTags tags = new SolveDexJSONConverter2.GetTags() {
            public java.util.Collection<String> apply(long id) { return id == 2 ? List.of("sale") : List.of(); }
            public java.util.Collection<String> getAll() { return List.of("sale"); }
        };
        StringWriter out = new StringWriter();
        SolveDexJSONConverter2.printRetailProductsAsSimpleList(List.of(newProduct(1, "X"), newProduct(2, null)), tags, out);
        List<Map<String, Object>> list = JSON.readValue(out.toString(), List.class);
        assertEquals(2, list.size());
        // Each tag a product has becomes a key mapped to true.
        assertEquals(Map.of("sale", true), list.get(1).get("tags"));
        assertFalse(list.get(1).containsKey("retailer_code"));
    }

    @Test
    void attributesAndRetailInformation() {
        ProductClass product = newProduct(1, "X");
        product.setAttr("UPC", null);
        assertNull(product.UPC());
        // A negative UPC reads back the same as no UPC.
        product.setUPC(-1);
        assertNull(product.UPC());
        product.setAttr("qty", "many");
        assertNull(product.getQuantity());
        // Attribute keys match regardless of case, so Qty sets the quantity that the non-numeric
        // qty value left null.
        product.setAttr("Qty", 4);
        assertEquals(4, product.getQuantity());
        product.setModel("  ");
        assertNull(product.getModel());

        // The first currency stays; later ones are ignored.
        product.addRetailInformation("usd", 78, "Y", 500);
        assertEquals("aud", product.retailInfo.getAmount().getCurrency());
        // The amount still takes the later price: 500 cents reads as 5.00.
        assertEquals("5.00", product.retailInfo.getAmount().toString());

        product.setStatusID(99);
        // A status ID with no matching value maps to invalid.
        assertEquals(WKProductClassStatusEnum.invalid, product.status);
    }

    @Test
    void sortByRetailerCodeIgnoresCaseAndPutsNoCodeFirst() {
        ProductClassList list = new ProductClassList();
        list.add(newProduct(1, "b"));
        list.add(newProduct(2, "A"));
        list.add(newProduct(3, null));
        list.add(newProduct(4, "C"));
        list.sortByRetailerCode();
        // The product with no code sorts first, then A, b and C compared without case, giving IDs
        // 3, 2, 1, 4.
        assertEquals(List.of(3L, 2L, 1L, 4L), list.stream().map(ProductClass::getID).toList());
    }
}
