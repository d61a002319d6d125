/*
 * Exercises small domain types: entity tag sets, source paths, monthly and per-app activity
 * counters, user log tallies and subscription scheduling. Each test builds its objects directly
 * and checks the normalising rules, such as case folding and blank handling, together with the
 * counts or times they give.
 */
package solvedex.domod;

import org.junit.jupiter.api.Test;
import solvedex.traffic.formats.RawFmtUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class TagsActivityAndSubscriptionsTest {

    @Test
    void entityTagsAreCorrectedAddedAndRemoved() {
        EntityTagSet tags = new EntityTagSet(GCObjectTypeEnum.project, 5);
        // Tags are lower-cased and every space becomes an underscore, so two spaces give two
        // underscores, while blank or empty pieces between separators are dropped.
        tags.setAll("Road  Works|bridge| ||", '|');
        assertEquals("road__works|bridge", tags.toPSV());
        assertEquals("road__works bridge", tags.toString());
        // add trims and normalises the value and returns the stored tag, while null gives null.
        assertNotNull(tags.add(" Night Shift "));
        assertNull(tags.add(null));
        assertEquals("night_shift", tags.getTag("night_shift").getValue());
        // Removal ignores case and answers false once the tag is gone.
        assertTrue(tags.remove("BRIDGE"));
        assertFalse(tags.remove("bridge"));
        assertEquals(List.of("road__works", "night_shift"), tags.asCollection());
        assertEquals(List.of("road__works"), tags.getWithPrefix("road").asCollection());
        tags.setAll(null);
        assertNull(tags.toPSV());

        EntityTagSet any = new EntityTagSet(GCObjectTypeEnum.project, 0);
        any.accept(new EntityTagSet.EntityTag(7, GCObjectTypeEnum.project, "a", 0));
        any.accept(new EntityTagSet.EntityTag(7, GCObjectTypeEnum.user, "b", 0));
        // Both tags name record 7, so the record IDs hold a single entry.
        assertEquals(Set.of(7L), any.getRecordIDs());
    }

    @Test
    void sourcePathsAreFormatted() {
        assertEquals("SURVEY/DAY_1", SrcPath.fromElements("survey", "day 1").toString());
        // Backslashes also separate, repeated separators collapse and a trailing one is dropped,
        // and elements are upper-cased with spaces turned into underscores.
        assertEquals("A/B", new SrcPathFormatter().apply("a\\\\b/"));
        assertNull(new SrcPathFormatter().apply(null));
        assertEquals(List.of(), new SrcPath().toElements());
        // Equality and hashing ignore case and separator style, and elements are trimmed, so
        // matching paths share one set entry.
        assertEquals(new SrcPath("a/B"), new SrcPath("A\\b"));
        assertEquals(1, new HashSet<>(List.of(new SrcPath("a/B"), new SrcPath("A\\b"))).size());
        assertNotEquals(new SrcPath("a/b"), new SrcPath("a/b/c"));
        assertEquals(new SrcPath("vic/road one"), new SrcPath("vic/ road one "));
        assertEquals("A/B", SrcPath.fromElements("a", "", "b").toString());
    }

    static long time(int year, int month, int day) {
        GregorianCalendar gc = RawFmtUtils.newGregorianCalendar();
        // clear resets every field first, so the result is midnight on that day in the calendar's
        // time zone.
        gc.clear();
        gc.set(year, month, day);
        return gc.getTimeInMillis();
    }

    @Test
    void activityIsCountedByMonthAppAndRegion() {
        AnnualUserActivitySummary year = new AnnualUserActivitySummary(2026, SolveDexCountry.US());
        year.inc(1, time(2026, Calendar.JANUARY, 31), "CRM", "AU");
        // User 2 is seen twice in March yet counted once, so each month counts distinct users, and
        // month indexes are zero-based.
        year.inc(2, time(2026, Calendar.MARCH, 1), "crm", "au");
        year.inc(2, time(2026, Calendar.MARCH, 2), "crm", "au");
        // Lookups ignore the case of app and region, and app IDs are reported lower-cased.
        assertEquals(1, year.month[0].get("crm", "au"));
        assertEquals(1, year.month[2].get("CRM", "AU"));
        assertEquals(0, year.month[1].get("crm", "au"));
        assertEquals(Set.of("crm"), year.getAppsIDs());

        UserActivitySummary summary = new UserActivitySummary();
        summary.inc("app", null);
        summary.inc("app", "");
        summary.add("app", "us", 3);
        // A null and an empty region share one key, so the two inc calls give 2.
        assertEquals(2, summary.get("app", null));
        // The app total adds every region: 2 without a region plus 3 for us is 5.
        assertEquals(5, summary.getAppTotal("APP"));
        assertEquals(3, summary.getRegionTotal("US"));
        assertTrue(summary.incUniqueUserInApp(1, "app", "us"));
        // A user already counted in an app is not counted again for another region, so the two
        // true calls take the total from 5 to 7.
        assertFalse(summary.incUniqueUserInApp(1, "app", "au"));
        assertTrue(summary.incUniqueUserInApp(2, "app", "au"));
        assertEquals(1, summary.get("app", "au"));
        assertEquals(7, summary.getAppTotal("app"));
        // User 2 is refused even under a new app, so this check spans apps.
        assertFalse(summary.incUniqueUser(2, "other", "au"));

        UserLogEntryList log = new UserLogEntryList();
        for (String ip : new String[] {"10.0.0.1", "10.0.0.2", "10.0.0.1"}) {
            UserLogEntry e = new UserLogEntry();
            e.ipaddress = ip;
            e.userid = 4;
            e.appid = "crm";
            log.add(e);
        }
        // Entries are tallied by address, user and app, so a repeated address counts twice.
        assertEquals(Map.of("10.0.0.1", 2, "10.0.0.2", 1), log.getIPAddresses());
        assertEquals(Map.of(4L, 3), log.getUserIDs());
        assertEquals(Map.of("crm", 3), log.getAppIDs());
    }

    @Test
    void subscriptionsRunAtTheirNextTime() {
        UserProfileSubscriptionType daily = new UserProfileSubscriptionType("Traffic");
        daily.setFrequency("summary", UserProfileSubscriptionType.SubscriptionMessageFrequency.daily, 6);
        assertEquals("SUMMARY", daily.getTemplateID());
        long next = daily.getNextRuntime();
        GregorianCalendar gc = RawFmtUtils.newGregorianCalendar();
        gc.setTimeInMillis(next);
        assertEquals(6, gc.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, gc.get(Calendar.MINUTE));
        // The daily run at hour 6 is the next such moment after now, at most a day away.
        assertTrue(next > System.currentTimeMillis() && next <= System.currentTimeMillis() + 24 * 3600_000L);

        UserProfileSubscriptionType weekly = new UserProfileSubscriptionType("digest");
        weekly.setFrequency("digest", UserProfileSubscriptionType.SubscriptionMessageFrequency.weekly, 1);
        gc.setTimeInMillis(weekly.getNextRuntime());
        // The weekly case given 1 runs next on a Monday at midnight, still in the future.
        assertEquals(Calendar.MONDAY, gc.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, gc.get(Calendar.HOUR_OF_DAY));
        assertTrue(gc.getTimeInMillis() > System.currentTimeMillis());

        EntityTagDefinition plain = new EntityTagDefinition("Plain");
        // A type made from a plain tag definition has no schedule, so its next runtime is 0.
        assertEquals(0, new UserProfileSubscriptionType(plain).getNextRuntime());

        UserProfileSubscriptions subs = new UserProfileSubscriptions();
        subs.set(3, daily);
        // IDs match without case, so TRAFFIC replaces Traffic for user 3 and IDs come back
        // lower-cased, leaving two entries.
        subs.set(3, new UserProfileSubscriptionType("TRAFFIC"));
        subs.set(3, weekly);
        List<String> ids = new java.util.ArrayList<>();
        subs.forEach(e -> ids.add(e.getId()));
        assertEquals(Set.of("traffic", "digest"), Set.copyOf(ids));
        assertEquals(2, ids.size());
    }
}
