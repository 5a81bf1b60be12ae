/*
 * Draws the currency table's cells, choosing by column header name. "Img" turns Base64 text into
 * an icon, and "Paridad" shows the value divided by the selected currency's dollar value.
 * "Agregar" shows an add or exchange icon, depending on whether the controller already holds that
 * currency. After the column handling, rows are striped, and selection colour is applied last. One
 * renderer component is reused for every cell, so each call first resets the state earlier cells
 * left on it.
 */
package jalralio.semoneda.utils;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Base64;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import mx.jalralio.pruebaActivacion.WSMoneda;

import jalralio.smodulos.controller.MonedaController;

public class MonedaTabRenderer extends DefaultTableCellRenderer {
	
	private Color cRoj = new Color(150,0,0);
	private Color cNar = new Color(255,51,0);
	/**
	 * Background for selected rows.
	 */
	private Color cBgr = new Color(159, 190, 232);
	/**
	 * Currency whose dollar value divides every "Paridad" cell.
	 */
	private WSMoneda monSel;
	private MonedaController mc;
	
	public MonedaTabRenderer(WSMoneda monSel, MonedaController mc) {
		this.monSel = monSel;
		this.mc = mc;
	}
       
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) { 
    	Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	

    	// Clears the icon, border and alignment left by the image or add columns on earlier cells,
    	// empty cells included.
    	setIcon( null );
    	setBorder( new EmptyBorder( 0, 5, 0, 0 ) );
    	setHorizontalAlignment(JLabel.LEFT);

    	if (table.getColumnName(column).equals("Img")) {
    		JLabel label = (JLabel) c;
    		if (value != null) {
    			label.setText("");
    			// The text is cleared so only the image shows. Non-Base64 text throws
    			// IllegalArgumentException.
    			label.setIcon( new ImageIcon( Base64.getDecoder().decode(value.toString().getBytes())) );
			}
    	}
    	
    	if (table.getColumnName(column).equals("Paridad")) {
    		if (value != null) {
    			JLabel label = (JLabel) c;
    			// For example, a value of 20 over a selected dollar value of 4 shows 5.0000. Text
    			// that is not a number throws NumberFormatException.
    			label.setText(""+CurrencyConverter.convert(new BigDecimal(value.toString()), new BigDecimal(monSel.getDollar())));
    		}
    	}
    	
    	if (table.getColumnName(column).equals("Agregar")) {
    		if (value != null) {
    			JLabel label = (JLabel) c;
    			// The cell value is the key checked against the controller. The add icon shows
    			// when that currency is absent, and the exchange icon when present.
    			if (!mc.existMoneda(value.toString())) {
	    			label.setText("");
	    	        label.setIcon( new ImageIcon( getClass().getResource("/jalralio/semoneda/resources/add24.png") ));
	    	        label.setHorizontalAlignment( SwingConstants.CENTER );
    			} else {
    				label.setText("");
	    	        label.setIcon( new ImageIcon( getClass().getResource("/jalralio/semoneda/resources/exchange24.png") ));
	    	        label.setHorizontalAlignment( SwingConstants.CENTER );
    			}
    		}
    	}
    	
    	
    	// Is null when the look and feel defines no such key.
    	Color alternate = UIManager.getColor("Table.alternateRowColor");

    	if (row%2 == 0) {
    		c.setBackground(alternate);
    	} else {
			c.setBackground(Color.WHITE);
		}
    	

   
    	// Set after striping so selection overrides it.
    	if (isSelected) {
    		c.setBackground(cBgr);
			
		}
    	
    	
        return c;
    }
}
