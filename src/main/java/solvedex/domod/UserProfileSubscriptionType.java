/*
 * Describes a subscription type as an entity tag definition whose source path packs three
 * elements: a template ID, a frequency name and a start index. Each getter pulls one element back
 * out. When the path is missing or malformed they fall back to null, none or 0. getNextRuntime
 * combines the frequency and the index to give the next send time in epoch milliseconds.
 */
package solvedex.domod;

import solvedex.traffic.formats.RawFmtUtils;

import java.util.GregorianCalendar;

public class UserProfileSubscriptionType extends EntityTagDefinition {

    public UserProfileSubscriptionType(String v) {
        // IDs are lower-cased, so "Weekly" and "weekly" name the same type.
        super(v.toLowerCase());
    }

    public UserProfileSubscriptionType(EntityTagDefinition other) {
        this(other.getId());
        setFrom(other);
        // A copied definition with no source path gets template "unknown", frequency none and
        // index 0, so the getters have a path to read.
        if (this.sourcePath == null) {
            this.setFrequency("unknown", SubscriptionMessageFrequency.none,0);
        }
    }

    public String getTemplateID() {
        try {
            return sourcePath.toElements().get(0);
        } catch (Exception ex) { }
        return null;
    }

    public SubscriptionMessageFrequency getFrequency() {
        try {
            // The stored name is lower-cased before lookup, and an unknown name also falls back to
            // none.
            return SubscriptionMessageFrequency.valueOf(sourcePath.toElements().get(1).toLowerCase());
        } catch (Exception ex) { }
        return SubscriptionMessageFrequency.none;
    }

    public long getNextRuntime() {
        return getFrequency().getNextTime(this.getFrequencyStartIndex());
    }

    public int getFrequencyStartIndex() {
        try {
            return Integer.parseInt(sourcePath.toElements().get(2));
        } catch (Exception ex) { }
        return 0;
    }

    public void setFrequency(String templateID, SubscriptionMessageFrequency f, int index) {
        sourcePath = SrcPath.fromElements(templateID, f.name(), Integer.toString(index));
    }

    public static enum SubscriptionMessageFrequency {
        none {
            public long getNextTime(int index) {
                return 0;
            }
        },
        asap {
            public long getNextTime(int index) {
                return System.currentTimeMillis() + 1000;
            }
        },
        /**
         * The index is the hour of day. After resetHour and one added hour, the time steps forward
         * an hour at a time until it reaches that hour, so from 14:00 with index 9 it gives 09:00
         * the next day. An index outside 0 to 23 stops after 25 more steps.
         */
        daily {
            public long getNextTime(int hourOfDay) {
                GregorianCalendar gc = RawFmtUtils.newGregorianCalendar();
                RawFmtUtils.resetHour(gc);
                gc.add(GregorianCalendar.HOUR_OF_DAY, 1);   //start from the next hour
                int count = 0;
                while (gc.get(GregorianCalendar.HOUR_OF_DAY) != hourOfDay && count <= 24) {
                    gc.add(GregorianCalendar.HOUR_OF_DAY, 1);
                    count++;
                }
                return gc.getTimeInMillis();
            }
        },
        weekly {
            // Calendar counts DAY_OF_WEEK from Sunday as 1, hence the +1 for a Sunday-is-0 index.
            // Because the search starts tomorrow, on a Monday with index 1 it gives the Monday a
            // week later. An invalid index stops after 8 more steps.
            public long getNextTime(int dowSunEq0) {
                GregorianCalendar gc = RawFmtUtils.newGregorianCalendar();
                RawFmtUtils.resetMidnight(gc);
                gc.add(GregorianCalendar.DATE, 1);   //start tomorrow
                int count = 0;
                while (gc.get(GregorianCalendar.DAY_OF_WEEK) != (dowSunEq0 + 1) && count <= 7) {
                    gc.add(GregorianCalendar.DATE, 1);
                    count++;
                }
                return gc.getTimeInMillis();
            }
        };

        public abstract long getNextTime(int index);
    }

}
