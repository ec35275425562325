/*
 * Screen for closing an existing order at set take-profit and stop-loss prices. onCreate reads the
 * account and order extras, picks the instrument title and price band from priceCode, and wires
 * the close and cancel buttons. It then starts a request thread in mode 1 and a polling thread,
 * and both report to uiHandler. updatePrices turns the latest quote into the shown price and the
 * two limit prices. submitClose checks the user's entries against those limits and then either
 * starts a mode 3 request or posts an error message. The package-private fields are the state
 * these helpers and threads share with the activity.
 */
package joey.present.mintaiapp.trade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import joey.present.model.Quote;
import joey.present.mintaiapp.R;
import joey.present.mintaiapp.trade.net.HttpHelper;
import joey.present.util.QuoteFetcher;

public class JYZjpcView extends Activity {
  private QuoteFetcher quoteFetcher;
  /**
   * Created with the activity so that the threads started in onCreate and the checks in
   * submitClose can post to it. Validation errors arrive as messages whose "total" is 2 or 4, with
   * the text under "message".
   */
  final Handler uiHandler = new JYZjpcMessageHandler(this);
  private Button closeButton;
  private TextView titleView;
  TextView priceView;
  TextView volumeView;
  ZjpcRequestThread priceThread;
  ZjpcPollingThread pollThread;
  String priceCode;
  /**
   * Set true in onCreate and by enablePolling, cleared in onPause.
   */
  boolean polling;
  ProgressDialog progress;
  /**
   * Half-width of the allowed price band, set in onCreate from priceCode: lowOffset holds the
   * negative value and highOffset the positive one, e.g. -20 and 20 for the silver codes. Both
   * stay 0 when the code matches nothing.
   */
  float lowOffset;
  float highOffset;
  HttpHelper xmlClient;
  EditText profitInput;
  EditText lossInput;
  EditText profitPrice;
  EditText lossPrice;
  /**
   * "1" selects the buy-side rules throughout this class; any other value, null included, takes
   * the sell side.
   */
  String buySell;
  String userId;
  String departId;
  int real;
  String session;
  String orderNo;
  /**
   * Latest quote, replaced by fetchQuote and read by updatePrices; null until the first fetch.
   */
  Quote quote;
  String errorMessage;
  String resultCode = "";
  String resultMessage = "";
  
  String repResult = "";
  String repMessage = "";
  
  public JYZjpcView() {
    this.xmlClient = new HttpHelper();
    this.quoteFetcher = new QuoteFetcher();
  }
  
  /**
   * Synchronized on the activity, so two threads calling it run one after the other rather than
   * assigning quote at the same time. The URL template's placeholders are filled with
   * replaceFirst; the exchange is fixed at "8" and the date and count are fixed values.
   */
  final synchronized void fetchQuote(){
    String qUrl = "http://m.fx678.com/SingleNewQuote.aspx?ex=PM_ex&code=PM_code&date=PM_date&count=PM_count";
    String ex = "8";
    qUrl = qUrl.replaceFirst("PM_ex",ex);
    String code = "";
    // Maps priceCode to the symbol sent in the URL. The first nine tests are case-sensitive and
    // the last four ignore case, and a code that matches nothing leaves the symbol empty. For "Pt"
    // the query becomes ex=8&code=PT&date=…&count=1.
    if("Ag".equals(priceCode)){ 
      code = "XAGUSD";
    }else if("Pt".equals(priceCode)){ 
      code = "PT";
    }else if("Pd".equals(priceCode)){  
      code = "PD";
    }else if("Ag1000".equals(priceCode)){
      code = "AG1000";
    }else if("Pt100".equals(priceCode)){
      code = "PT100";
    }else if("Pd100".equals(priceCode)){
      code = "PD100";
    }else if("Ni".equals(priceCode)){
      code = "NI";
    }else if("Ni100".equals(priceCode)){
      code = "NI100";
    }else if("Ag30KG".equals(priceCode)){
      code = "AG30KG";
    }else if("CU".equalsIgnoreCase(priceCode)){
      code = "CU";
    }else if("Cu1T".equalsIgnoreCase(priceCode)){
      code = "CU1T";
    }else if("Al".equalsIgnoreCase(priceCode)){
      code = "AL";
    }else if("Al1T".equalsIgnoreCase(priceCode)){
      code = "AL1T";
    }
    qUrl =qUrl.replaceFirst("PM_code",code);
    qUrl =qUrl.replaceFirst("PM_date","1333605270");
    qUrl =qUrl.replaceFirst("PM_count","1");
    // The fetch runs on the calling thread, and whatever the fetcher returns replaces quote.
    this.quote = quoteFetcher.fetchQuote(qUrl,ex);
  }
  
  // Shows the current price and the allowed take-profit and stop-loss limits.
  static void updatePrices(JYZjpcView view) {
    // Buy side shows the buy quote, with profit limit price - lowOffset and loss limit price -
    // highOffset; for silver at 4000 these read 4020 and 3980. The sell side uses the sell quote
    // with the band flipped, giving a profit limit of 3980 and a loss limit of 4020. Needs quote
    // to be non-null.
    if ("1".equals(view.buySell)) {
      view.priceView.setText(String.valueOf(view.quote.getBuy()));
      float price = HttpHelper.parseToTwoDecimals(view.quote.getBuy());
      view.profitPrice.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price - view.lowOffset)));
      view.lossPrice.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price - view.highOffset)));
    } else {
      view.priceView.setText(String.valueOf(view.quote.getSell()));
      float price = HttpHelper.parseToTwoDecimals(view.quote.getSell());
      view.profitPrice.setText(String.valueOf(HttpHelper.roundToTwoDecimals(view.lowOffset + price)));
      view.lossPrice.setText(String.valueOf(HttpHelper.roundToTwoDecimals(price + view.highOffset)));
    }
  }
  
  static void enablePolling(JYZjpcView view) {
    view.polling = true;
  }
  
  // Checks the entered take-profit and stop-loss prices and sends the close request.
  static void submitClose(JYZjpcView view) {
    String profit = view.profitInput.getText().toString();
    String loss = view.lossInput.getText().toString();
    // Goes on when at least one of the two fields has text; when both are empty, only the total 4
    // notice is posted.
    if (profit != null && !"".equals(profit) || loss != null && !"".equals(loss)) {
      // A buy order's take-profit must be at or above profitPrice, and a sell order's at or below
      // it, which matches the flags set in onCreate. With a buy limit of 4020, entering 4010 posts
      // the total 2 error and returns without any request.
      if (profit != null && !"".equals(profit)) {
        float target = HttpHelper.parseToTwoDecimals(profit);
        float limit = HttpHelper.parseToTwoDecimals(view.profitPrice.getText().toString());
        if ("1".equals(view.buySell)) {
          if (target < limit) {
            Message msg = view.uiHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("total", 2);
            bundle.putString("message", "止盈价不符合条件！");
            msg.setData(bundle);
            view.uiHandler.sendMessage(msg);
            return;
          }
        } else if (target > limit) {
          Message msg = view.uiHandler.obtainMessage();
          Bundle bundle = new Bundle();
          bundle.putInt("total", 2);
          bundle.putString("message", "止盈价不符合条件！");
          msg.setData(bundle);
          view.uiHandler.sendMessage(msg);
          return;
        }
      }
      // Stop-loss mirrors this: a buy order's must be at or below lossPrice and a sell order's at
      // or above it. For example, a buy stop-loss of 3990 against a limit of 3980 is rejected.
      if (loss != null && !"".equals(loss)) {
        float target = HttpHelper.parseToTwoDecimals(loss);
        float limit = HttpHelper.parseToTwoDecimals(view.lossPrice.getText().toString());
        if ("1".equals(view.buySell)) {
          if (target > limit) {
            Message msg = view.uiHandler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putInt("total", 2);
            bundle.putString("message", "止损价不符合条件！");
            msg.setData(bundle);
            view.uiHandler.sendMessage(msg);
            return;
          }
        } else if (target < limit) {
          Message msg = view.uiHandler.obtainMessage();
          Bundle bundle = new Bundle();
          bundle.putInt("total", 2);
          bundle.putString("message", "止损价不符合条件！");
          msg.setData(bundle);
          view.uiHandler.sendMessage(msg);
          return;
        }
      }
      // Reached only when every filled field passed its check; the dialog is stored on the
      // activity, so it outlives this static method.
      view.progress = new ProgressDialog(view);
      view.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      view.progress.setMessage("请求...");
      view.progress.setTitle("请等待");
      view.progress.show();
      // Replaces priceThread with a new thread in mode 3; the mode 1 thread from onCreate is not
      // stopped here.
      view.priceThread = new ZjpcRequestThread(view, view.uiHandler);
      view.priceThread.setMode(3);
      view.priceThread.start();
    } else {
      Message msg = view.uiHandler.obtainMessage();
      Bundle bundle = new Bundle();
      bundle.putInt("total", 4);
      bundle.putString("message", "未设定任何止盈止损");
      msg.setData(bundle);
      view.uiHandler.sendMessage(msg);
    }
  }
  
  /**
   * Differs from showNotice only in the listener given to the confirm button.
   */
  protected final void showAlert(final String title, final String message) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setTitle(title);
    builder.setNegativeButton("确认",
        new ZjpcDismissListener(this));
    builder.create().show();
  }
  
  protected final void showNotice(final String title, final String message) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message);
    builder.setTitle(title);
    builder.setNegativeButton("确认", new ZjpcUserManageListener(this));
    builder.create().show();
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // Must run before setContentView, as Android requires for window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jyzjpc);
    // The activity must be started with extras, because every read below goes through this bundle.
    final Bundle extras = getIntent().getExtras();
    this.userId = extras.getString("userid");
    this.session = extras.getString("session");
    this.departId = extras.getString("departid");
    this.real = extras.getInt("real");
    this.buySell = extras.getString("buyorsell");
    this.priceCode = extras.getString("pricecode");
    Log.i("temp","priceCode->"+this.priceCode);
    this.orderNo = extras.getString("dh");
    this.priceView = (TextView) findViewById(R.id.zjcfpc_buyprice);
    this.titleView = (TextView) findViewById(R.id.zjcfpc_name);
    // These tests ignore case, so both "Ag30KG" and "AG30KG" match. Silver codes get a band of 20;
    // the PD, PT and NI codes 0.8; the CU codes 100; and the AL codes 40. An unmatched code keeps
    // the layout's title and a band of 0, which makes both limits equal the quote.
    if ("AG30KG".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货白银30KG");
      this.lowOffset = -20.0F;
      this.highOffset = 20.0F;
    } else if ("Ag".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货白银");
      this.lowOffset = -20.0F;
      this.highOffset = 20.0F;
    } else if ("PD".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("钯金");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    } else if ("PT".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("铂金");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    } else if ("AG1000".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("迷你白银");
      this.lowOffset = -20.0F;
      this.highOffset = 20.0F;
    } else if ("PD100".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("迷你钯金");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    } else if ("PT100".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("迷你铂金");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    } else if ("NI".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货镍");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    }else if ("NI100".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货镍100");
      this.lowOffset = -0.8F;
      this.highOffset = 0.8F;
    } else if ("CU".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货铜");
      this.lowOffset = -100.0F;
      this.highOffset = 100.0F;
    } else if ("CU1T".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货铜1T");
      this.lowOffset = -100.0F;
      this.highOffset = 100.0F;
    } else if ("AL".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货铝");
      this.lowOffset = -40.0F;
      this.highOffset = 40.0F;
    } else if ("AL1T".equalsIgnoreCase(this.priceCode)) {
      this.titleView.setText("现货铝1T");
      this.lowOffset = -40.0F;
      this.highOffset = 40.0F;
    }
    this.volumeView = (TextView) findViewById(R.id.zjcfpc_volume);
    this.volumeView.setText(extras.getString("volume"));
    this.profitInput = (EditText) findViewById(R.id.zjcfpc_profit);
    this.profitPrice = (EditText) findViewById(R.id.zjcfpc_profitprice);
    // The limit fields only display the values written by updatePrices, so they are not editable.
    this.profitPrice.setEnabled(false);
    this.lossInput = (EditText) findViewById(R.id.zjcfpc_loss);
    this.lossPrice = (EditText) findViewById(R.id.zjcfpc_losspirce);
    this.lossPrice.setEnabled(false);
    final TextView profitFlag = (TextView) findViewById(R.id.zjcfpc_profit_flag);
    final TextView lossFlag = (TextView) findViewById(R.id.zjcfpc_loss_flag);
    // The flags show the direction that submitClose enforces: for a buy, take-profit above its
    // limit and stop-loss below it.
    if ("1".equals(this.buySell)) {
      profitFlag.setText(">");
      lossFlag.setText("<");
    } else {
      lossFlag.setText(">");
      profitFlag.setText("<");
    }
    this.closeButton = (Button) findViewById(R.id.zjcfpc_close);
    this.closeButton.setText("#" + this.orderNo + "-指价平仓");
    this.closeButton.setOnClickListener(new ZjpcClickListener(this));
    // cancel button
    ImageButton backButton = (ImageButton) this.findViewById(R.id.zjcfpc_cancel);
    backButton.setOnClickListener(new ZjpcCloseListener(this));
    
    // The first request runs in mode 1. polling is set before the polling thread starts, so the
    // new thread sees it as true.
    priceThread = new ZjpcRequestThread(this, this.uiHandler);
    priceThread.setMode(1);
    priceThread.start();
    pollThread = new ZjpcPollingThread(this, this.uiHandler);
    this.polling = true;
    pollThread.start();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // Clearing the flag and dropping the reference does not interrupt the polling thread itself.
    this.polling = false;
    pollThread = null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new ZjpcStartThread starts on every resume, including the one Android delivers right after
    // onCreate.
    new ZjpcStartThread(this).start();
  }
  
}
