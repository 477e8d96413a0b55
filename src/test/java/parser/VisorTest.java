/*
 * Paints a red via and a blue segment through Visor onto an image, then checks the canvas size and
 * sample pixel colors.
 */
package parser;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class VisorTest {

	@Test
	public void pintaLasFormasEnSusColores() {
		Visor visor = new Visor();
		Via v = new Via("1");
		v.addNodo(new Nodo("a", 0, 0));
		v.addNodo(new Nodo("b", 10, 0));
		v.addNodo(new Nodo("c", 10, 20));
		visor.addShape(v, Color.RED);
		visor.addShape(new Point2D.Double(0, 5), new Point2D.Double(30, 5), Color.BLUE);

		Dimension d = visor.getCSize();
		// Width 30 comes from the segment's end x, height 20 from the via's top y.
		assertEquals(new Dimension(30, 20), d);
		BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
		visor.paintC(img.getGraphics());
		assertEquals(Color.RED.getRGB(), img.getRGB(10, 12));
		assertEquals(Color.BLUE.getRGB(), img.getRGB(20, 5));
		// (25,15) lies on neither shape, so the background color stays there.
		assertEquals(Color.WHITE.getRGB(), img.getRGB(25, 15));
	}

}
