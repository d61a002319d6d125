package solvedex.domod;

/**
 * Standard exception for accessing data methods!
 *
 * ie: uuid table given id, id-colname, and value that were not found in the table
 */
public class RecordNotFoundException extends Exception {

    private final static long serialVersionUID = 1L;

    public RecordNotFoundException(String dataset, String id, Object value) {
        // Example message: "No record found in users with id = 5".
        super("No record found in " + dataset + " with " + id + " = " + value);
    }
}
