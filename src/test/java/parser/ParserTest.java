/*
 * End-to-end tests for Parser.main: each test redirects System.out and System.err into buffers,
 * writes the input XML to temporary files, runs the parser on their paths and checks the printed
 * obstacles XML and the error summary. capturar and restaurar bracket every test, so the real
 * streams come back even when an assertion fails.
 */
package parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ParserTest {

	private PrintStream out, err;
	private ByteArrayOutputStream salida, errores;

	@Before
	public void capturar() {
		// Keep the real streams before replacing them, so restaurar can put them back.
		out = System.out;
		err = System.err;
		salida = new ByteArrayOutputStream();
		errores = new ByteArrayOutputStream();
		System.setOut(new PrintStream(salida));
		System.setErr(new PrintStream(errores));
	}

	@After
	public void restaurar() {
		System.setOut(out);
		System.setErr(err);
	}

	/**
	 * Writes the content to a temporary file deleted when the JVM exits and returns its path for
	 * use as a program argument.
	 */
	private static String escribir(String contenido) throws IOException {
		File f = File.createTempFile("parser", ".xml");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(contenido);
		w.close();
		return f.getPath();
	}

	@Test
	public void convierteEdificiosEnObstaculos() throws IOException {
		// The assertions expect one poly and one erroneous shape out of two; way 13 refers to node
		// 99, which is never declared.
		String osm = escribir("<osm>"
				+ "<node id=\"1\" lat=\"52.5197\" lon=\"13.4048\"/>"
				+ "<node id=\"2\" lat=\"52.5198\" lon=\"13.4048\"/>"
				+ "<node id=\"3\" lat=\"52.5198\" lon=\"13.4050\"/>"
				+ "<way id=\"10\"><nd ref=\"1\"/><nd ref=\"2\"/><nd ref=\"3\"/><tag k=\"building\" v=\"yes\"/></way>"
				+ "<way id=\"11\"><nd ref=\"1\"/><nd ref=\"3\"/><tag k=\"highway\" v=\"residential\"/></way>"
				+ "<way id=\"12\"><nd ref=\"2\"/><nd ref=\"3\"/><tag k=\"building\" v=\"\"/></way>"
				+ "<way id=\"13\"><nd ref=\"1\"/><nd ref=\"99\"/><tag k=\"building\" v=\"yes\"/></way>"
				+ "</osm>");
		// The location element carries the net offset, the boundaries and a UTM projection string,
		// and the expected coordinates below depend on them.
		String sumo = escribir("<net><location netOffset=\"-391744.11,-5820014.30\""
				+ " convBoundary=\"0.00,0.00,138.15,114.22\""
				+ " origBoundary=\"13.404500,52.519500,13.406500,52.520500\""
				+ " projParameter=\"+proj=utm +zone=33 +ellps=WGS84 +datum=WGS84 +units=m +no_defs\"/></net>");

		Parser.main(new String[] { osm, sumo });

		String xml = salida.toString();
		assertTrue(xml, xml.trim().startsWith("<obstacles>") && xml.trim().endsWith("</obstacles>"));
		// Splitting on "<poly " yields the text before the first poly plus one part per poly, so a
		// length of 2 means exactly one.
		String[] polys = xml.split("<poly ");
		assertEquals(xml, 2, polys.length);
		// Takes the shape attribute value, everything between shape=" and the next quote.
		String forma = polys[1].split("shape=\"")[1].split("\"")[0];
		// Pairs are space-separated "x,y"; three pairs match the three nodes of way 10.
		String[] pares = forma.trim().split(" ");
		assertEquals(3, pares.length);
		String[] primero = pares[0].split(",");
		assertEquals(45.842771, Double.parseDouble(primero[0]), 1e-3);
		assertEquals(114.427396, Double.parseDouble(primero[1]), 1e-3);
		assertTrue(errores.toString(), errores.toString().contains("Found 1 erroneous shapes of 2"));
	}

	@Test
	public void sinDosArgumentosMuestraElUso() {
		Parser.main(new String[] { "solo_uno.osm" });
		// With a wrong argument count nothing goes to stdout and the usage goes to stderr.
		assertEquals("", salida.toString());
		assertTrue(errores.toString().startsWith(
				"Usage: java -cp lib/jProj.jar:parser.jar parser.Parser"));
	}

}
