/*
 * Builds one delimited line by feeding items to a Consumer one at a time and then reading the
 * result through toString.
 */
package solvedex.traffic.formats.operators;

import java.util.function.Consumer;

/**
 * Joins items into one line.
 */
public class DelimitedLineBuilder {

    public static ConsumerWithLength createCountedFrom(char delim) {
        return new ConsumerWithLength(delim);
    }

    /**
     * Takes items one at a time; toString() is them joined by the delimiter, "" for none.
     */
    public static class ConsumerWithLength implements Consumer<String> {
        private final StringBuilder line = new StringBuilder();
        private final char delim;
        private int length;

        ConsumerWithLength(char delim) {
            this.delim = delim;
        }

        @Override
        public void accept(String item) {
            // length counts the items taken, so the delimiter goes before every item but the
            // first: a, b and c with ';' give a;b;c. An empty item still counts, so "" then x
            // gives ;x.
            if (length++ > 0) {
                line.append(delim);
            }
            line.append(item);
        }

        @Override
        public String toString() { return line.toString(); }
    }
}
