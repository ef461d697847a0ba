package plugin;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * Stand-in for the host program's base class of configuration windows: a dialog that records
 * whether it was accepted with OK.
 */
public abstract class AbstractFNNXConfigurationWindow extends JDialog implements FNNXConfigurationWindow {

    protected boolean OKPressed;

    public AbstractFNNXConfigurationWindow(Frame parent, boolean modal) {
	super(parent, modal);
    }

    public boolean isOKPressed() {
	return OKPressed;
    }
}
