package solvedex.domod;

/**
 * An amount of money in a currency, held as whole cents.
 */
public interface DollarsAndCents {
    String getCurrency();

    int getCents();

    /**
     * In DollarsAndCentsImpl this is cents / 100.0, so 1999 gives 19.99.
     */
    double getDollars();

    void setCents(int value);

}
