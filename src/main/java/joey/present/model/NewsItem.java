package joey.present.model;

/** One headline of a news or live-room feed; the link is relative to the feed's base address. */
public class NewsItem {

	private String title;
	private String time;
	private String link;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getLink() { return link; }
	public void setLink(String link) { this.link = link; }
}
