/*
 * Panel that makes an off-screen image at its own size on its first paint and draws it on every
 * repaint; getBufferedImage hands that image to other code.
 */
package type.uc;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import type.lang.IO;

public class UniPanel extends JPanel {
   BufferedImage bfi;
   boolean first;

   public UniPanel() {
      IO.format(this, "3sample0");
      first = true;
   }

   public void paintComponent(Graphics g) {
      if (first) {
	 first = false;
	 // Created only once, at the size of the first paint, and it stays null if createImage returns
	 // null.
	 bfi = (BufferedImage) this.createImage(getWidth(), getHeight());
      }
      super.paintComponent(g);
      if (bfi != null) g.drawImage(bfi, 0, 0, this);
   }

   public BufferedImage getBufferedImage() {
      return bfi;
   }
}
