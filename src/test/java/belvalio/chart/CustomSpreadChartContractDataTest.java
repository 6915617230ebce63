/*
 * Checks that a parsed spread expression gives CustomSpreadChartContractData its contracts and
 * postfix token order. Multipliers are pushed onto the stock tokens, and values are computed from
 * prices or from one bar per stock token. Incomplete or unknown input gives null tokens, while an
 * extra closing parenthesis makes toPostfix throw.
 */
package belvalio.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import feature.customspread.CustomSpread;
import feature.customspread.Stock;
import feature.customspread.ValToken;
import hmdscore.data.Bar;
import hmdscore.data.BasicBar;

class CustomSpreadChartContractDataTest {

	private static CustomSpread spread(String expression) {
		CustomSpread spread = new CustomSpread();
		spread.setExpression(expression);
		return spread;
	}

	/**
	 * Names a token for comparison: a Stock by its contract symbol, a ValToken by its number and
	 * anything else by its string form, such as Minus.
	 */
	private static String name(Object token) {
		return token instanceof Stock s ? s.getContract().getSymbol() : token instanceof ValToken v ? "" + v.value() : "" + token;
	}

	/**
	 * Renders each entry as name, "x", multiplier, joined by spaces, e.g. "AAPLx2.0".
	 */
	private static String entries(List tokens) {
		return ((List<TokenEntry>) tokens).stream().map(e -> name(e.token()) + "x" + e.multiplier()).collect(Collectors.joining(" "));
	}

	/**
	 * All bars share time 60000, so the evaluated bar is expected to keep that time.
	 */
	private static Bar bar(double open, double high, double low, double close) {
		return new BasicBar(60000, open, high, low, close, true, true);
	}

	@Test
	void spreadGivesContractsPostfixDistributedTokensAndValues() throws Exception {
		// The lower-case symbol still yields the contract AAPL.
		CustomSpreadChartContractData data = new CustomSpreadChartContractData(spread("2*aapl - MSFT"));
		assertEquals("AAPL MSFT", data.getContracts().stream().map(c -> c.getContract().getSymbol()).collect(Collectors.joining(" ")));
		assertEquals("2.0 AAPL Mult MSFT Minus", ((List<?>) CustomSpreadChartContractData.toPostfix(data.getSpread().getTokens()))
				.stream().map(CustomSpreadChartContractDataTest::name).collect(Collectors.joining(" ")));
		assertEquals("AAPLx2.0 MSFTx1.0 Minusx1.0", entries(data.getTokens()));
		// Prices are given per stock token in order: 2 × 190 − 410 = −30.
		assertEquals(-30, data.evaluateWith(new double[] { 190, 410 }), 1e-9);
		Bar bar = data.evaluateYields(new Bar[] { bar(190, 192, 189, 191), bar(410, 411, 405, 409) });
		// High and low take the opposite extreme of a subtracted leg: high 2 × 192 − 405 = −21,
		// low 2 × 189 − 411 = −33, close 2 × 191 − 409 = −27.
		assertArrayEquals(new double[] { 60000, -30, -21, -33, -27 },
				new double[] { bar.time(), bar.open(), bar.high(), bar.low(), bar.close() }, 1e-9);

		data = new CustomSpreadChartContractData(spread("(AAPL+MSFT)/2"));
		assertEquals("AAPLx0.5 MSFTx0.5 Plusx1.0", entries(data.getTokens()));
		// Division by 2 becomes a 0.5 multiplier on each leg: 0.5 × 190 + 0.5 × 410 = 300.
		assertEquals(300, data.evaluateWith(new double[] { 190, 410 }), 1e-9);

		// The unary minus takes a 0 operand; 2*(MSFT - AAPL) becomes 2*MSFT - 2*AAPL.
		data = new CustomSpreadChartContractData(spread("-AAPL + 2*(MSFT - AAPL)"));
		assertEquals("0.0x1.0 AAPLx1.0 Unary_Minusx1.0 MSFTx2.0 AAPLx2.0 Minusx1.0 Plusx1.0", entries(data.getTokens()));
		// One price per stock token (AAPL, MSFT, AAPL): 0 − 190 + 2 × 410 − 2 × 190 = 250.
		assertEquals(250, data.evaluateWith(new double[] { 190, 410, 190 }), 1e-9);
	}

	@Test
	void incompleteExpressionsGiveNoTokensAndUnbalancedOnesFail() throws Exception {
		// A trailing operator leaves the expression incomplete. The data then has no tokens,
		// evaluates to 0, lists no contracts and gives an invalid bar.
		CustomSpreadChartContractData data = new CustomSpreadChartContractData(spread("2*AAPL -"));
		assertNull(data.getTokens());
		assertEquals(0, data.evaluateWith(new double[] { 190 }));
		assertTrue(data.getContracts().isEmpty());
		assertFalse(data.evaluateYields(new Bar[0]).valid());
		// An unknown character or an unclosed parenthesis also gives null tokens. An unmatched
		// closing parenthesis makes toPostfix throw NoSuchElementException instead.
		assertNull(new CustomSpreadChartContractData(spread("AAPL $ MSFT")).getTokens());
		assertNull(new CustomSpreadChartContractData(spread("(AAPL + MSFT")).getTokens());
		assertThrows(NoSuchElementException.class, () -> CustomSpreadChartContractData.toPostfix(spread("AAPL + MSFT)").getTokens()));
	}
}
