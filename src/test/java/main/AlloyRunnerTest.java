/*
 * Tests AlloyRunner by solving small Alloy models through solve and main, then matching the text
 * they return or print. Before each test, capture sends System.out into a buffer so that printed
 * solver names, warnings and traces can be checked. After each test, restore puts back both
 * System.out and System.in. Verdict lines are compared once verdicts has stripped the trace text.
 * The unknown-solver case runs a separate JVM so that its exit code can be read.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AlloyRunnerTest {

	/**
	 * The second check finds no counterexample because A and B are disjoint, so its verdict is
	 * unsat; the run and the other check find an instance.
	 */
	static final String MODEL = "sig A {}\nsig B {}\nrun {some A} for 3\ncheck {no A & B} for 3\ncheck {no A} for 3\n";

	final PrintStream out = System.out;
	final InputStream in = System.in;
	final ByteArrayOutputStream captured = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(captured, true));
	}

	@After
	public void restore() {
		System.setOut(out);
		System.setIn(in);
	}

	static String verdicts(String results) {
		// Lazily cuts each trace up to the next sat line, leaving only the verdict lines to
		// compare.
		return results.replaceAll("(?s)---Trace---.*?(?=sat\n)", "");
	}

	@Test
	public void solvesEachCommandInOrder() {
		String ret = AlloyRunner.solve(MODEL, "SAT4J");
		assertEquals("sat\nunsat\nsat\n", verdicts(ret));
		assertTrue(ret.contains("this/A={A$0"));
		assertTrue(captured.toString().contains("Relevance Warning:"));
	}

	@Test
	public void modelThatDoesNotParseGivesNothing() {
		assertEquals("", AlloyRunner.solve("sig A {\nrun {}", "SAT4J"));
	}

	@Test
	public void unusableSolverFallsBackToSat4j() {
		String ret = AlloyRunner.solve(MODEL, "Lingeling");
		assertTrue(captured.toString().contains("Unable to use Lingeling\nSAT4J\n"));
		assertEquals("sat\nunsat\nsat\n", verdicts(ret));
	}

	@Test
	public void mainSolvesInputFile() throws Exception {
		File file = File.createTempFile("model", ".als");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "sig A {}\nrun {no A}\n");
		AlloyRunner.main(new String[]{"-i", file.getPath()});
		assertTrue(captured.toString().matches("(?s)SAT4J\n---Trace---\n.*this/A=\\{\\}\nsat\n"));
	}

	@Test(timeout = 60000)
	public void mainSolvesEachModelOfStandardInput() {
		// The reset line starts a new model and quit ends the input, so two models are solved in
		// turn.
		System.setIn(new ByteArrayInputStream("sig A {}\nrun {some A}\nreset\nsig C {}\ncheck {some C}\nquit\n".getBytes()));
		AlloyRunner.main(new String[]{"-s", "SAT4J"});
		assertTrue(captured.toString().matches("(?s)SAT4J\n.*this/A=\\{A\\$0\\}\nsat\nSAT4J\n.*this/C=\\{\\}\nsat\n"));
		// Input that ends without quit ends the run once its model is solved.
		captured.reset();
		System.setIn(new ByteArrayInputStream("sig A {}\nrun {no A}\n".getBytes()));
		AlloyRunner.main(new String[0]);
		assertTrue(captured.toString().matches("(?s)SAT4J\n.*this/A=\\{\\}\nsat\n"));
	}

	@Test
	public void unknownSolverExitsWithInvalidChoice() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"main.AlloyRunner", "-s", "Foo").start();
		String err = new String(p.getErrorStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(err.contains("invalid choice"));
	}
}
