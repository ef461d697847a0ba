/*
 * A dialog that collects two text values, labelled Network and Saver, and closes with an OK
 * button. The inherited OKPressed flag is cleared each time the window is shown and set to true
 * only when OK hides it, so after the window goes away the flag tells whether OK closed it.
 * getFields and setFields exchange the two values as a two-element array, with the network value
 * first.
 */
package lorneTra;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import plugin.AbstractFNNXConfigurationWindow;
import plugin.FNNXConfigurationWindow;

/**
 * ConfigurationWindow of the FNNXImportMLP plugin
 */
public class ConfigurationWindow extends AbstractFNNXConfigurationWindow implements FNNXConfigurationWindow {
    
    /** Specifies the OK Button. */
    private JButton jButtonOK;
    /** Labels */
    private JLabel jLabelSaver;
    private JLabel jLabelNetwork;
    /** Panels */
    private JPanel jPanelParameters;
    private JPanel jPanelControl;
    /** Specifies the TextFields. */
    private JTextField jTextFieldNetwork;
    private JTextField jTextFieldSaver;
    
    /** Creates new form ConfigurationWindow */
    public ConfigurationWindow(Frame parent, boolean modal) {
	super(parent, modal);
	initComponents();
    }
    
    /** Initializes the GUI. */
    private void initComponents() {
        //Panels
	jPanelParameters = new JPanel();
	jPanelControl = new JPanel();
        //Labels
        jLabelNetwork = new JLabel();
        jLabelSaver = new JLabel();
        //Text Fields
	jTextFieldNetwork = new JTextField();
	jTextFieldSaver = new JTextField();
        //Push Buttons
	jButtonOK = new JButton();

	// Closing through the window frame disposes of it without touching OKPressed, so the flag
	// keeps the false value set when the window was shown.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setTitle("FNNXImportMLP");
	// Each time the window becomes visible, this listener clears OKPressed, so a true left over
	// from an earlier OK never carries into a new showing.
	addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentShown(ComponentEvent evt) {
		formComponentShown(evt);
	    }
	});
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

	jPanelParameters.setBorder(BorderFactory.createTitledBorder("Parameters"));
	// Two rows by two columns with 5-pixel gaps, so the label and field pairs added below fill the
	// grid row by row, Network first.
	jPanelParameters.setLayout(new GridLayout(2, 2, 5, 5));

	jLabelNetwork.setText("Network:");
	jPanelParameters.add(jLabelNetwork);
	jPanelParameters.add(jTextFieldNetwork);
	jLabelSaver.setText("Saver:");
	jPanelParameters.add(jLabelSaver);
	jPanelParameters.add(jTextFieldSaver);
	getContentPane().add(jPanelParameters);

	jPanelControl.setBorder(BorderFactory.createTitledBorder("Control"));
	jPanelControl.setLayout(new GridLayout(1, 2, 5, 2));

	jButtonOK.setText("OK");
	jButtonOK.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButtonOKActionPerformed(evt);
	    }
	});
	jPanelControl.add(jButtonOK);
	getContentPane().add(jPanelControl);

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres a fixed 360 by 179 window using integer division; on a 1920 by 1080 screen the
	// origin is (780, 450).
	setBounds((screenSize.width-360)/2, (screenSize.height-179)/2, 360, 179);
    }
    
    /**
     * The flag is set before hiding, so code blocked on a modal setVisible sees true once control
     * returns.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {
	OKPressed=true;
	setVisible(false);
    }
    
    private void formComponentShown(ComponentEvent evt) {
	OKPressed=false;
    }
    
    /**
     * Returns a new array with the Network text at index 0 and the Saver text at index 1.
     */
    public String[] getFields() {
	String[] fields = new String[2];
	fields[0]=jTextFieldNetwork.getText();
	fields[1]=jTextFieldSaver.getText();
	return fields;
    }
    
    /**
     * Expects the same order as getFields; an array with fewer than two elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setFields(String[] f) {
	jTextFieldNetwork.setText(f[0]);
	jTextFieldSaver.setText(f[1]);
    }
    
}
