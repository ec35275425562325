/*
 * Exercises QuoteFetcher on its own. fetchQuotes and fetchQuote run against the servers, including
 * a key and a code that return nothing, and then parseQuote is tried on pushed record text and
 * toFloat on number strings. Only the first test calls Screens.standIns, since the second needs no
 * server.
 */
package joey.present.mintaiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import joey.present.model.Quote;
import joey.present.util.QuoteFetcher;

/** The quote records as the quote lists read them: from the server, pushed, and broken. */
@RunWith(RobolectricTestRunner.class)
public class QuoteFetcherTest {

	private final QuoteFetcher fetcher = new QuoteFetcher();

	@Test
	public void listsAndSingleQuotesFromTheServer() {
		Screens.standIns();
		List<String> codes = new ArrayList<String>();
		// The sge list yields three codes in server order; an unknown key gives an empty list, and
		// an unknown code gives null rather than an exception.
		for (Object quote : fetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=sge", "sge")) {
			codes.add(((Quote) quote).getCode());
		}
		assertEquals(Arrays.asList("AUTD", "AGTD", "AU9999"), codes);
		Quote nickel = fetcher.fetchQuote("http://m.fx678.com/SingleNewQuote.aspx?ex=8&code=NI&count=1", "8");
		assertEquals("现货镍", nickel.getName());
		assertTrue(QuoteFetcher.toFloat(nickel.getBuy()) > QuoteFetcher.toFloat(nickel.getSell()));

		assertTrue(fetcher.fetchQuotes("http://m.fx678.com/quotelist.aspx?key=none", "none").isEmpty());
		assertNull(fetcher.fetchQuote("http://m.fx678.com/SingleNewQuote.aspx?ex=8&code=NONE&count=1", "8"));
	}

	@Test
	public void recordsParseAndBrokenOnesGiveNothing() {
		// a pushed record arrives in a 500-byte buffer, trailing zeros included
		Quote quote = fetcher.parseQuote("{Code=XAU,Name=伦敦金,Last=2361.75,UpDown=11.75}\0\0\0\0");
		assertEquals("XAU", quote.getCode());
		assertEquals("伦敦金", quote.getName());
		assertEquals("2361.75", quote.getLast());
		assertNull(quote.getBuy());

		// Only the first brace pair counts: the text before it, an entry with no '=' and the
		// second record are ignored, and an empty value is kept as "".
		Quote loose = fetcher.parseQuote("junk{Code=XAG,garbage,Last=}{Code=XPT}");
		assertEquals("XAG", loose.getCode());
		assertEquals("", loose.getLast());

		// A record that lacks either brace, or a non-empty Code, gives null.
		assertNull(fetcher.parseQuote(""));
		assertNull(fetcher.parseQuote("Code=XAU,Last=1"));
		assertNull(fetcher.parseQuote("{Code=XAU,Last=1"));
		assertNull(fetcher.parseQuote("{Name=伦敦金,Last=1}"));
		assertNull(fetcher.parseQuote("{Code=}"));

		// toFloat trims spaces and returns 0 for null, empty or unparsable text instead of
		// throwing.
		assertEquals(2350f, QuoteFetcher.toFloat("2350"), 0);
		assertEquals(-1.5f, QuoteFetcher.toFloat(" -1.5 "), 0);
		assertEquals(0f, QuoteFetcher.toFloat(null), 0);
		assertEquals(0f, QuoteFetcher.toFloat(""), 0);
		assertEquals(0f, QuoteFetcher.toFloat("1.2.3"), 0);
		assertEquals(0f, QuoteFetcher.toFloat("--"), 0);
	}
}
