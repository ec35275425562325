package joey.present.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One instrument's quote. The values are kept as the feed sends them, under the feed's own field
 * names (Code, Name, Last, Buy, Sell, ...); a field the feed left out reads as null.
 */
public class Quote {

	private final Map<String, String> values = new HashMap<String, String>();

	public void put(String field, String value) {
		values.put(field, value);
	}

	public String getCode() { return values.get("Code"); }
	public String getName() { return values.get("Name"); }
	public String getLast() { return values.get("Last"); }
	public String getOpen() { return values.get("Open"); }
	public String getHigh() { return values.get("High"); }
	public String getLow() { return values.get("Low"); }
	public String getLastClose() { return values.get("LastClose"); }
	public String getLastSettle() { return values.get("LastSettle"); }
	public String getUpDown() { return values.get("UpDown"); }
	public String getUpDownRate() { return values.get("UpDownRate"); }
	public String getVolume() { return values.get("Volume"); }
	public String getAverage() { return values.get("Average"); }
	public String getTurnOver() { return values.get("TurnOver"); }
	public String getQuoteTime() { return values.get("QuoteTime"); }
	/** The price a buy trades at. */
	public String getBuy() { return values.get("Buy"); }
	/** The price a sell trades at. */
	public String getSell() { return values.get("Sell"); }

	public void setLastClose(String lastClose) { put("LastClose", lastClose); }
	public void setUpDown(String upDown) { put("UpDown", upDown); }
	public void setUpDownRate(String upDownRate) { put("UpDownRate", upDownRate); }
}
