/*
 * Holds app setup data: for each of nine names (directories, offers, galleries, tips, courses,
 * events, virtual events, summits, contests) a boolean flag and a label string, plus a string id,
 * each mapped by Gson to a JSON key. The full constructor null-checks every string before
 * assigning. The masked constructor swaps selected arguments for "" or false and then delegates to
 * the full one. The no-arg constructor calls the masked one with every bit set, so a fresh
 * instance has an empty id, all flags false and all labels empty. Instances order by id in
 * descending string order.
 */
package co.alvivik.expertinsightsaccess.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppSetup implements Comparable<AppSetup> {
    /**
     * Each has-flag pairs with the label field of the same name further down. Through the no-arg
     * constructor both start as false and "" until Gson or a setter overwrites them.
     */
    @SerializedName("contests")
    private boolean hasContests;

    @SerializedName("courses")
    private boolean hasCourses;

    @SerializedName("directories")
    private boolean hasDirectories;

    @SerializedName("events")
    private boolean hasEvents;

    @SerializedName("galleries")
    private boolean hasGalleries;

    @SerializedName("offers")
    private boolean hasOffers;

    @SerializedName("summits")
    private boolean hasSummits;

    @SerializedName("tips")
    private boolean hasTips;

    @SerializedName("virtual_events")
    private boolean hasVirtualEvents;

    /**
     * Constructors and setters never store null here. Gson writes fields only for keys present in
     * the JSON, so a missing key leaves the constructor's "" in place.
     */
    @SerializedName("contests_label")
    private String contestsLabel;

    @SerializedName("courses_label")
    private String coursesLabel;

    @SerializedName("directories_label")
    private String directoriesLabel;

    @SerializedName("events_label")
    private String eventsLabel;

    @SerializedName("galleries_label")
    private String galleriesLabel;

    @SerializedName("offers_label")
    private String offersLabel;

    @SerializedName("summits_label")
    private String summitsLabel;

    @SerializedName("tips_label")
    private String tipsLabel;

    @SerializedName("virtual_events_label")
    private String virtualEventsLabel;

    /**
     * Read from the upper-case JSON key "ID". It is the only field that compareTo reads.
     */
    @SerializedName("ID")
    private String id;

    /**
     * Every String argument, including id, is passed to Intrinsics.checkNotNullParameter with its own parameter name before
     * any field is written. The boolean flags get no such call.
     */
    public AppSetup(String id, boolean hasDirectories, String directoriesLabel, boolean hasOffers, String offersLabel, boolean hasGalleries, String galleriesLabel, boolean hasTips, String tipsLabel, boolean hasCourses, String coursesLabel, boolean hasEvents, String eventsLabel, boolean hasVirtualEvents, String virtualEventsLabel, boolean hasSummits, String summitsLabel, boolean hasContests, String contestsLabel) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(directoriesLabel, "directoriesLabel");
        Intrinsics.checkNotNullParameter(offersLabel, "offersLabel");
        Intrinsics.checkNotNullParameter(galleriesLabel, "galleriesLabel");
        Intrinsics.checkNotNullParameter(tipsLabel, "tipsLabel");
        Intrinsics.checkNotNullParameter(coursesLabel, "coursesLabel");
        Intrinsics.checkNotNullParameter(eventsLabel, "eventsLabel");
        Intrinsics.checkNotNullParameter(virtualEventsLabel, "virtualEventsLabel");
        Intrinsics.checkNotNullParameter(summitsLabel, "summitsLabel");
        Intrinsics.checkNotNullParameter(contestsLabel, "contestsLabel");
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
    public AppSetup(String id, boolean hasDirectories, String directoriesLabel, boolean hasOffers, String offersLabel, boolean hasGalleries, String galleriesLabel, boolean hasTips, String tipsLabel, boolean hasCourses, String coursesLabel, boolean hasEvents, String eventsLabel, boolean hasVirtualEvents, String virtualEventsLabel, boolean hasSummits, String summitsLabel, boolean hasContests, String contestsLabel, int mask, DefaultConstructorMarker marker) {
        // Bit k, counting from 0, covers the k-th parameter in declaration order, so the 19
        // arguments use bits 0 through 18. For example, mask 5 (bits 0 and 2) yields id "" and
        // directoriesLabel "", while hasDirectories keeps its argument. Because a masked string is
        // replaced before the full constructor runs, a caller may pass null for it without
        // tripping the null checks. The marker argument is never read.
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

    @Override
    public int compareTo(AppSetup appSetup) {
        // A null argument throws NullPointerException, and the reported parameter name is "other".
        Intrinsics.checkNotNullParameter(appSetup, "other");
        return appSetup.id.compareTo(this.id);
    }

    /**
     * Getters return the stored field unchanged, with no copying or defaulting.
     */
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

    /**
     * Returns "" for an instance made by the no-arg constructor that has not yet been filled.
     */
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
     * The String setters pass the value and "<set-?>" to Intrinsics.checkNotNullParameter before assigning. The boolean
     * setters assign directly.
     */
    public final void setContestsLabel(String contestsLabel) {
        Intrinsics.checkNotNullParameter(contestsLabel, "<set-?>");
        this.contestsLabel = contestsLabel;
    }

    public final void setCoursesLabel(String coursesLabel) {
        Intrinsics.checkNotNullParameter(coursesLabel, "<set-?>");
        this.coursesLabel = coursesLabel;
    }

    public final void setDirectoriesLabel(String directoriesLabel) {
        Intrinsics.checkNotNullParameter(directoriesLabel, "<set-?>");
        this.directoriesLabel = directoriesLabel;
    }

    public final void setEventsLabel(String eventsLabel) {
        Intrinsics.checkNotNullParameter(eventsLabel, "<set-?>");
        this.eventsLabel = eventsLabel;
    }

    public final void setGalleriesLabel(String galleriesLabel) {
        Intrinsics.checkNotNullParameter(galleriesLabel, "<set-?>");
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

    /**
     * Changing id changes where this object falls under compareTo, so any list already sorted with
     * it must be sorted again.
     */
    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setOffersLabel(String offersLabel) {
        Intrinsics.checkNotNullParameter(offersLabel, "<set-?>");
        this.offersLabel = offersLabel;
    }

    public final void setSummitsLabel(String summitsLabel) {
        Intrinsics.checkNotNullParameter(summitsLabel, "<set-?>");
        this.summitsLabel = summitsLabel;
    }

    public final void setTipsLabel(String tipsLabel) {
        Intrinsics.checkNotNullParameter(tipsLabel, "<set-?>");
        this.tipsLabel = tipsLabel;
    }

    public final void setVirtualEventsLabel(String virtualEventsLabel) {
        Intrinsics.checkNotNullParameter(virtualEventsLabel, "<set-?>");
        this.virtualEventsLabel = virtualEventsLabel;
    }

    /**
     * Passes mask 524287, which is 2^19 − 1 with all 19 low bits set, so every argument below is
     * replaced: id and all labels become "" and all flags false. The nulls listed are therefore
     * never seen by the null checks. Gson can use this constructor to create an instance before it
     * fills the fields.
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
                null);
    }
}
