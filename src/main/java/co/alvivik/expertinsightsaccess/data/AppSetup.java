package co.alvivik.expertinsightsaccess.data;

import d.b.c.v.c_2;

import h.e0.d.e_2;
import h.e0.d.g_2;

/**
 * Holds feature flags and display labels for each section. Ordering uses only id, so two setups
 * with equal ids compare as 0 even when their flags differ.
 */
public final class AppSetup implements Comparable<AppSetup> {
    @c_2("contests")
    private boolean hasContests;

    @c_2("courses")
    private boolean hasCourses;

    @c_2("directories")
    private boolean hasDirectories;

    @c_2("events")
    private boolean hasEvents;

    @c_2("galleries")
    private boolean hasGalleries;

    @c_2("offers")
    private boolean hasOffers;

    @c_2("summits")
    private boolean hasSummits;

    @c_2("tips")
    private boolean hasTips;

    @c_2("virtual_events")
    private boolean hasVirtualEvents;

    @c_2("contests_label")
    private String contestsLabel;

    @c_2("courses_label")
    private String coursesLabel;

    @c_2("directories_label")
    private String directoriesLabel;

    @c_2("events_label")
    private String eventsLabel;

    @c_2("galleries_label")
    private String galleriesLabel;

    @c_2("offers_label")
    private String offersLabel;

    @c_2("summits_label")
    private String summitsLabel;

    @c_2("tips_label")
    private String tipsLabel;

    @c_2("virtual_events_label")
    private String virtualEventsLabel;

    /**
     * This is the only field compareTo reads. Its annotation value "ID" is upper case, unlike the
     * other keys.
     */
    @c_2("ID")
    private String id;

    /**
     * Every String argument, including id, is passed to g_2.e with its own parameter name before
     * any field is written. The boolean flags get no such call.
     */
    public AppSetup(String id, boolean hasDirectories, String directoriesLabel, boolean hasOffers, String offersLabel, boolean hasGalleries, String galleriesLabel, boolean hasTips, String tipsLabel, boolean hasCourses, String coursesLabel, boolean hasEvents, String eventsLabel, boolean hasVirtualEvents, String virtualEventsLabel, boolean hasSummits, String summitsLabel, boolean hasContests, String contestsLabel) {
        g_2.e(id, "id");
        g_2.e(directoriesLabel, "directoriesLabel");
        g_2.e(offersLabel, "offersLabel");
        g_2.e(galleriesLabel, "galleriesLabel");
        g_2.e(tipsLabel, "tipsLabel");
        g_2.e(coursesLabel, "coursesLabel");
        g_2.e(eventsLabel, "eventsLabel");
        g_2.e(virtualEventsLabel, "virtualEventsLabel");
        g_2.e(summitsLabel, "summitsLabel");
        g_2.e(contestsLabel, "contestsLabel");
        this.id = id;
        this.hasDirectories = hasDirectories;
        this.directoriesLabel = directoriesLabel;
        this.hasOffers = hasOffers;
        this.offersLabel = offersLabel;
        this.hasGalleries = hasGalleries;
        this.galleriesLabel = galleriesLabel;
        this.hasTips = hasTips;
        this.tipsLabel = tipsLabel;
        this.hasCourses = hasCourses;
        this.coursesLabel = coursesLabel;
        this.hasEvents = hasEvents;
        this.eventsLabel = eventsLabel;
        this.hasVirtualEvents = hasVirtualEvents;
        this.virtualEventsLabel = virtualEventsLabel;
        this.hasSummits = hasSummits;
        this.summitsLabel = summitsLabel;
        this.hasContests = hasContests;
        this.contestsLabel = contestsLabel;
    }

    // Each set bit in mask replaces the matching argument with its default ("" or false).
    public AppSetup(String id, boolean hasDirectories, String directoriesLabel, boolean hasOffers, String offersLabel, boolean hasGalleries, String galleriesLabel, boolean hasTips, String tipsLabel, boolean hasCourses, String coursesLabel, boolean hasEvents, String eventsLabel, boolean hasVirtualEvents, String virtualEventsLabel, boolean hasSummits, String summitsLabel, boolean hasContests, String contestsLabel, int mask, e_2 marker) {
        // There is one bit per argument, in parameter order: bit 0 (1) is id, bit 1 (2) is
        // hasDirectories, and so on up to bit 18 (262144) for contestsLabel. For example, mask 6
        // resets hasDirectories and directoriesLabel and keeps the rest.
        this(
                (mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? false : hasDirectories,
                (mask & 4) != 0 ? "" : directoriesLabel,
                (mask & 8) != 0 ? false : hasOffers,
                (mask & 16) != 0 ? "" : offersLabel,
                (mask & 32) != 0 ? false : hasGalleries,
                (mask & 64) != 0 ? "" : galleriesLabel,
                (mask & 128) != 0 ? false : hasTips,
                (mask & 256) != 0 ? "" : tipsLabel,
                (mask & 512) != 0 ? false : hasCourses,
                (mask & 1024) != 0 ? "" : coursesLabel,
                (mask & 2048) != 0 ? false : hasEvents,
                (mask & 4096) != 0 ? "" : eventsLabel,
                (mask & 8192) != 0 ? false : hasVirtualEvents,
                (mask & 16384) != 0 ? "" : virtualEventsLabel,
                (mask & 32768) != 0 ? false : hasSummits,
                (mask & 65536) != 0 ? "" : summitsLabel,
                (mask & 131072) != 0 ? false : hasContests,
                (mask & 262144) != 0 ? "" : contestsLabel);
    }

    /**
     * The order is reversed: other.id is compared with this.id, so sorting yields descending ids.
     * Ids compare as strings, so "9" sorts before "10", and "10" before "1".
     */
    @Override
    public int compareTo(AppSetup appSetup) {
        g_2.e(appSetup, "other");
        return appSetup.id.compareTo(this.id);
    }

    public final String getContestsLabel() {
        return this.contestsLabel;
    }

    public final String getCoursesLabel() {
        return this.coursesLabel;
    }

    public final String getDirectoriesLabel() {
        return this.directoriesLabel;
    }

    public final String getEventsLabel() {
        return this.eventsLabel;
    }

    public final String getGalleriesLabel() {
        return this.galleriesLabel;
    }

    /**
     * All flags are false after the no-argument constructor and stay so until a setter or the full
     * constructor sets them.
     */
    public final boolean getHasContests() {
        return this.hasContests;
    }

    public final boolean getHasCourses() {
        return this.hasCourses;
    }

    public final boolean getHasDirectories() {
        return this.hasDirectories;
    }

    public final boolean getHasEvents() {
        return this.hasEvents;
    }

    public final boolean getHasGalleries() {
        return this.hasGalleries;
    }

    public final boolean getHasOffers() {
        return this.hasOffers;
    }

    public final boolean getHasSummits() {
        return this.hasSummits;
    }

    public final boolean getHasTips() {
        return this.hasTips;
    }

    public final boolean getHasVirtualEvents() {
        return this.hasVirtualEvents;
    }

    public final String getId() {
        return this.id;
    }

    public final String getOffersLabel() {
        return this.offersLabel;
    }

    public final String getSummitsLabel() {
        return this.summitsLabel;
    }

    public final String getTipsLabel() {
        return this.tipsLabel;
    }

    public final String getVirtualEventsLabel() {
        return this.virtualEventsLabel;
    }

    /**
     * The String setters pass the value and "<set-?>" to g_2.e before assigning. The boolean
     * setters assign directly.
     */
    public final void setContestsLabel(String contestsLabel) {
        g_2.e(contestsLabel, "<set-?>");
        this.contestsLabel = contestsLabel;
    }

    public final void setCoursesLabel(String coursesLabel) {
        g_2.e(coursesLabel, "<set-?>");
        this.coursesLabel = coursesLabel;
    }

    public final void setDirectoriesLabel(String directoriesLabel) {
        g_2.e(directoriesLabel, "<set-?>");
        this.directoriesLabel = directoriesLabel;
    }

    public final void setEventsLabel(String eventsLabel) {
        g_2.e(eventsLabel, "<set-?>");
        this.eventsLabel = eventsLabel;
    }

    public final void setGalleriesLabel(String galleriesLabel) {
        g_2.e(galleriesLabel, "<set-?>");
        this.galleriesLabel = galleriesLabel;
    }

    public final void setHasContests(boolean hasContests) {
        this.hasContests = hasContests;
    }

    public final void setHasCourses(boolean hasCourses) {
        this.hasCourses = hasCourses;
    }

    public final void setHasDirectories(boolean hasDirectories) {
        this.hasDirectories = hasDirectories;
    }

    public final void setHasEvents(boolean hasEvents) {
        this.hasEvents = hasEvents;
    }

    public final void setHasGalleries(boolean hasGalleries) {
        this.hasGalleries = hasGalleries;
    }

    public final void setHasOffers(boolean hasOffers) {
        this.hasOffers = hasOffers;
    }

    public final void setHasSummits(boolean hasSummits) {
        this.hasSummits = hasSummits;
    }

    public final void setHasTips(boolean hasTips) {
        this.hasTips = hasTips;
    }

    public final void setHasVirtualEvents(boolean hasVirtualEvents) {
        this.hasVirtualEvents = hasVirtualEvents;
    }

    public final void setId(String id) {
        g_2.e(id, "<set-?>");
        this.id = id;
    }

    public final void setOffersLabel(String offersLabel) {
        g_2.e(offersLabel, "<set-?>");
        this.offersLabel = offersLabel;
    }

    public final void setSummitsLabel(String summitsLabel) {
        g_2.e(summitsLabel, "<set-?>");
        this.summitsLabel = summitsLabel;
    }

    public final void setTipsLabel(String tipsLabel) {
        g_2.e(tipsLabel, "<set-?>");
        this.tipsLabel = tipsLabel;
    }

    public final void setVirtualEventsLabel(String virtualEventsLabel) {
        g_2.e(virtualEventsLabel, "<set-?>");
        this.virtualEventsLabel = virtualEventsLabel;
    }

    /**
     * 524287 is 2^19 - 1, so all 19 mask bits are set. Every null and false passed here is
     * replaced, leaving each label as "" and each flag false. Adding a parameter needs a twentieth
     * bit and a new all-ones value, 1048575.
     */
    public AppSetup() {
        this(
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                false,
                null,
                524287,
                (e_2) null);
    }
}
