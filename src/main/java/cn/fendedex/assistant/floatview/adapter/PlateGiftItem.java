/*
 * Holds one gift entry as private fields with getters and setters, read by GiftListAdapter to fill
 * a row. Some accessors use names that differ from their fields: getRemainText and setRemainText
 * work on leaveText, and getTotal and setTotal work on totalCount. The STATUS_ codes are
 * package-private, so only classes in this package can compare kinds against them.
 */
package cn.fendedex.assistant.floatview.adapter;

public class PlateGiftItem {

	private int id;
	private String iconUrl;
	private String title;

	/**
	 * GiftListAdapter shows leaveCount and totalCount together as the pair leave/total.
	 */
	private int leaveCount;
	private int totalCount;

	private int maxCount;
	/**
	 * Stored under this name but exposed through getRemainText and setRemainText.
	 */
	private String leaveText;
	private String time;
    private String note;
    private String description;
	private int quota;

	private String subtitle;
    private String remark;

    private String resource;
    private String action;

    /**
     * Kind codes that GiftListAdapter switches on.
     */
    static final int STATUS_CLAIM = 1;
	/**
	 * The codes must stay distinct because GiftListAdapter uses them as switch case labels, and
	 * duplicate case labels do not compile.
	 */
	static final int STATUS_REMIND = 2;
	static final int STATUS_TAOBAO = 3;
	static final int STATUS_CLAIMED = 4;
	static final int STATUS_REMINDED = 5;
    static final int STATUS_VIEW = 6;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Always reports the claimable status
    public int getKind() {
        return STATUS_CLAIM;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Returns leaveText, which GiftListAdapter shows in place of the counts for the view kind.
     */
    public String getRemainText() {
        return leaveText;
    }

    public void setRemainText(String leaveText) {
        this.leaveText = leaveText;
    }

    public int getTotal() {
        return totalCount;
    }

    public void setTotal(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
