/*
 * A plain holder of text values and one float, filled by setters and read by getters with no
 * checks or conversion. Differently named setters and getters write and read the same field, so a
 * value set through one name is seen through all of that field's other names. An unset field reads
 * as null, or 0 for profit.
 */
package joey.present.model;

/**
 * One row of the trade screens: a held position, a pending order or a history trade, as read from
 * the trade server's records. The screens name the same value differently (the position's H_ID is
 * set as HoldId and read as DealId, ...); each such group of names is one field here.
 */
public class Position {

	/** H_ID, OR_N or TR_N. */
	private String id;
	private String name;
	/** The quote code, e.g. XAGUSD. */
	private String code;
	/** The contract code CO_I, e.g. Ag. */
	private String contractCode;
	/** The contract unit, e.g. 15. */
	private String unit;
	/** "1" buy, "2" sell. */
	private String type;
	/**
	 * Kept apart from type: setType and setDirection fill different fields, so getBuyOrSell
	 * returns only what setDirection stored.
	 */
	private String direction;
	/**
	 * Display text for the side, stored as given; nothing here derives it from type or direction.
	 */
	private String buyOrSellText;
	/**
	 * Written by setTime or setOrderTime and read by getTime or getOpenTime.
	 */
	private String time;
	private String volume;
	/** The price the position was opened at. */
	private String holdPrice;
	/** The current price (or a history trade's price). */
	private String price;
	/**
	 * Separate from holdPrice and price; only its own getter and setter reach it.
	 */
	private String entrustPrice;
	/**
	 * The only numeric field, so it starts at 0 rather than null; getProfit, getProfitLoss and
	 * getFloatProfit all return it.
	 */
	private float profit;
	private String stopProfit;
	private String stopLoss;
	private String margin;
	private String marketValue;
	private String profitRate;
	/**
	 * Stored as given and returned unchanged by getStatusText; no mapping from a code to text
	 * happens in this class.
	 */
	private String status;
	private String commission;

	/**
	 * All seven of these reach the one id field, so setHoldId("123") followed by getDealNo() gives
	 * "123".
	 */
	public void setId(String id) { this.id = id; }
	public void setHoldId(String id) { this.id = id; }
	public void setOrderNo(String id) { this.id = id; }
	public void setDealNo(String id) { this.id = id; }
	public String getDealId() { return id; }
	public String getDhId() { return id; }
	public String getDealNo() { return id; }

	/**
	 * name and priceName are one field, whichever pair is used.
	 */
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPriceName() { return name; }
	public void setPriceName(String name) { this.name = name; }

	/**
	 * code and contractCode are separate fields: setPriceCode writes contractCode, so getCode
	 * stays null unless setCode is called.
	 */
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }

	public String getContractCode() { return contractCode; }
	public void setContractCode(String contractCode) { this.contractCode = contractCode; }
	public String getPriceCode() { return contractCode; }
	public void setPriceCode(String contractCode) { this.contractCode = contractCode; }
	public void setProductId(String contractCode) { this.contractCode = contractCode; }
	public void setContractId(String contractCode) { this.contractCode = contractCode; }

	/**
	 * Lots, unit, multiplier and unit size share one field; after setLots("2") then setUnit("15"),
	 * all four getters return "15".
	 */
	public String getLots() { return unit; }
	public void setLots(String unit) { this.unit = unit; }
	public String getUnit() { return unit; }
	public void setUnit(String unit) { this.unit = unit; }
	public String getMultiplier() { return unit; }
	public void setMultiplier(String unit) { this.unit = unit; }
	public void setUnitSize(String unit) { this.unit = unit; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public String getDirection() { return direction; }
	public void setDirection(String direction) { this.direction = direction; }
	public String getBuyOrSell() { return direction; }

	public String getBuyOrSellText() { return buyOrSellText; }
	public void setBuyOrSellText(String buyOrSellText) { this.buyOrSellText = buyOrSellText; }

	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public void setOrderTime(String time) { this.time = time; }
	public String getOpenTime() { return time; }

	/**
	 * volume and quantity are one field.
	 */
	public String getVolume() { return volume; }
	public void setVolume(String volume) { this.volume = volume; }
	public String getQuantity() { return volume; }
	public void setQuantity(String volume) { this.volume = volume; }

	/**
	 * getCostPrice and getDealPrice return holdPrice, not price, and setHoldPrice is the only way
	 * to fill it.
	 */
	public String getHoldPrice() { return holdPrice; }
	public void setHoldPrice(String holdPrice) { this.holdPrice = holdPrice; }
	public String getCostPrice() { return holdPrice; }
	public String getDealPrice() { return holdPrice; }

	/**
	 * Four setters fill price and three getters read it; setLatestPrice("5123.00") makes
	 * getLastPrice() return "5123.00".
	 */
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getMarketPrice() { return price; }
	public void setMarketPrice(String price) { this.price = price; }
	public void setLatestPrice(String price) { this.price = price; }
	public String getLastPrice() { return price; }
	public void setLastPrice(String price) { this.price = price; }

	public String getEntrustPrice() { return entrustPrice; }
	public void setEntrustPrice(String entrustPrice) { this.entrustPrice = entrustPrice; }

	public float getProfit() { return profit; }
	public void setProfit(float profit) { this.profit = profit; }
	public float getProfitLoss() { return profit; }
	public void setProfitLoss(float profit) { this.profit = profit; }
	public float getFloatProfit() { return profit; }

	/**
	 * stopProfit and takeProfit are one field.
	 */
	public String getStopProfit() { return stopProfit; }
	public void setStopProfit(String stopProfit) { this.stopProfit = stopProfit; }
	public String getTakeProfit() { return stopProfit; }
	public void setTakeProfit(String stopProfit) { this.stopProfit = stopProfit; }

	public String getStopLoss() { return stopLoss; }
	public void setStopLoss(String stopLoss) { this.stopLoss = stopLoss; }

	public String getMargin() { return margin; }
	public void setMargin(String margin) { this.margin = margin; }

	public void setMarketValue(String marketValue) { this.marketValue = marketValue; }

	public void setProfitRate(String profitRate) { this.profitRate = profitRate; }

	public String getStatusText() { return status; }
	public void setStatus(String status) { this.status = status; }

	public String getCommission() { return commission; }
	public void setCommission(String commission) { this.commission = commission; }
}
