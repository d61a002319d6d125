/*
 * Stores a money amount as a currency code plus a whole number of cents. Dollars are derived on
 * demand by dividing by 100, and toString prints them with exactly two decimals.
 */
package solvedex.domod;

import java.text.DecimalFormat;

public class DollarsAndCentsImpl implements DollarsAndCents
{
    protected String currency;

    protected int cents;

    /**
     * Currency codes are kept in lower case.
     */
    public static final String USD_CODE = "usd";
    public static final String AUD_CODE = "aud";

    public DollarsAndCentsImpl(String currency) {
        this(currency, 0);
    }

    public DollarsAndCentsImpl(String currency, int cents) {

        this.currency = currency;

        setCents(cents);
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public int getCents() {
        return cents;
    }

    @Override
    public void setCents(int value) {
        this.cents = value;
    }

    @Override
    public double getDollars() {
        // For example, 1234 cents gives 12.34.
        return getCents() / 100.0;
    }

    public String toString() {
        // The pattern "0.00" keeps a leading zero and two decimals, so 5 cents prints as "0.05"
        // and 1234 cents as "12.34".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(getDollars());
    }

    public static DollarsAndCentsImpl createUSD()

    {
        return new DollarsAndCentsImpl(USD_CODE);
    }

    public static DollarsAndCentsImpl createAUD()

    {
        return new DollarsAndCentsImpl(AUD_CODE);
    }

}
