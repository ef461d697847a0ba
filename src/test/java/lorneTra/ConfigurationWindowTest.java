/*
 * Checks that the configuration window of FNNXImportMLP behaves as the host expects when shown
 * modally on a thread of its own. Clicking OK must report OK as pressed and keep the fields.
 * Showing the same window again and closing it without OK must report it as not pressed.
 */
package lorneTra;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import plugin.AbstractFNNXConfigurationWindow;
import valraTo.FNNXImportMLP;

/** Needs a display: run under xvfb-run where there is none. */
class ConfigurationWindowTest {

    /**
     * Searches depth-first through nested containers and returns the first button labelled OK, or
     * null when there is none.
     */
    private static JButton okButton(Container container) {
	for (Component c : container.getComponents()) {
	    if (c instanceof JButton && "OK".equals(((JButton) c).getText())) return (JButton) c;
	    if (c instanceof Container && okButton((Container) c) != null) return okButton((Container) c);
	}
	return null;
    }

    /** Shows the modal window as the host does, on a thread of its own, and waits until it is shown. */
    private static Thread show(AbstractFNNXConfigurationWindow window, Semaphore shown) throws InterruptedException {
	// setVisible on a modal dialog returns only once the dialog is hidden, so it runs off the test
	// thread, and the join after each action shows that the window really closed.
	Thread host = new Thread(() -> window.setVisible(true));
	host.start();
	assertTrue(shown.tryAcquire(10, TimeUnit.SECONDS));
	return host;
    }

    @Test
    void okReadsAsPressedWithTheFieldsAndClosingWithoutOkDoesNot() throws Exception {
	AbstractFNNXConfigurationWindow window = new FNNXImportMLP(new JFrame()).getConfigurationWindow();
	Semaphore shown = new Semaphore(0);
	window.addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentShown(ComponentEvent e) {
		shown.release();
	    }
	});
	window.setFields(new String[] {"network", "saver"});
	Thread host = show(window, shown);
	SwingUtilities.invokeAndWait(() -> okButton(window.getContentPane()).doClick());
	host.join(10000);
	assertFalse(host.isAlive());
	assertTrue(window.isOKPressed());
	assertFalse(window.isVisible());
	assertArrayEquals(new String[] {"network", "saver"}, window.getFields());

	host = show(window, shown);
	// A window-closing event stands for the user closing the frame without pressing OK.
	SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
	host.join(10000);
	assertFalse(host.isAlive());
	assertFalse(window.isOKPressed());
    }
}
