/*
 * Runs Host.main with all four mods listed and checks what the patched scene printed, as captured
 * from standard output.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HostTest {
	@Test
	public void hostAppliesEachMixin() throws Exception {
		var out = new ByteArrayOutputStream();
		var stdout = System.out;
		var stderr = System.err;
		System.setOut(new PrintStream(out, true));
		// Sends stderr into the same buffer, so text written to either stream is checked.
		System.setErr(System.out);
		try {
			Host.main(new String[] {"minecraft=1.21.1", "twilightforest=4.7.3", "cbcaeronauticsmissiles=1.0.0", "create_radar=5.0.0"});
		} finally {
			// Restores both streams even if main throws, so later tests print normally.
			System.setOut(stdout);
			System.setErr(stderr);
		}
		var text = out.toString();
		assertEquals(text, 2, text.split("at \\(1.0, 2.0, 3.0\\), delta \\(0.0, 0.0, 0.0\\)").length - 1);
		assertEquals(text, 1, text.split("Dropped a movement").length - 1);
		assertTrue(text, text.contains("furnaces filled: [lower, upper]"));
		assertTrue(text, text.contains("tracks kept: [(100.0, 0.0, 0.0)]\ntargets: null, (100.0, 0.0, 0.0)"));
	}
}
