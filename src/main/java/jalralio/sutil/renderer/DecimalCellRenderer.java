/*
 * Rounds BigDecimal cells half up to the configured scale. With 4 decimals, 17.24875 shows as
 * 17.2488 and 1 shows as 1.0000. Any other value, including null, falls back to the default text.
 */
package jalralio.sutil.renderer;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Muestra los BigDecimal alineados a la derecha con un número fijo de decimales.
 */
public class DecimalCellRenderer extends DefaultTableCellRenderer {
    private final int decimales;

    public DecimalCellRenderer(int decimales) {
        this.decimales = decimales;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof BigDecimal) {
            setText(((BigDecimal) value).setScale(decimales, RoundingMode.HALF_UP).toPlainString());
        } else {
            super.setValue(value);
        }
    }
}
