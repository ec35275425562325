package joey.present.model;

/** The funds of a trading account as the trade server reports them (getUserInfoMONI). */
public class AccountSummary {

	/** Equity, EQT. */
	private String assets;
	/** Available funds, UF. */
	private String balance;
	/** Margin of the positions, RM. */
	private String frozen;
	/** Margin frozen by pending orders, OR_F_M. */
	private String marketValue;
	/** Fees paid, FEE. */
	private String risk;

	public String getAssets() { return assets; }
	public void setAssets(String assets) { this.assets = assets; }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }
	public String getFrozen() { return frozen; }
	public void setFrozen(String frozen) { this.frozen = frozen; }
	public String getMarketValue() { return marketValue; }
	public void setMarketValue(String marketValue) { this.marketValue = marketValue; }
	public String getRisk() { return risk; }
	public void setRisk(String risk) { this.risk = risk; }
}
