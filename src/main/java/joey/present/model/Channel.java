package joey.present.model;

/** A news channel or live room: its tab name, its feed address and how often it refreshes. */
public class Channel {

	private String id;
	private String name;
	private String url;
	private String refreshKey;

	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getRefreshKey() { return refreshKey; }
	public void setRefreshKey(String refreshKey) { this.refreshKey = refreshKey; }
}
