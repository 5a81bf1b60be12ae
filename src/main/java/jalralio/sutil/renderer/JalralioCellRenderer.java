/*
 * Centers every cell. A renderer built with FECHA shows Date values as day/month/year text, while
 * other type codes and non-Date values get the default text.
 */
package jalralio.sutil.renderer;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Muestra el valor según su tipo: FECHA da formato dd/MM/yyyy a las fechas.
 */
public class JalralioCellRenderer extends DefaultTableCellRenderer {
    public static final int FECHA = 1;
    private final int tipo;

    public JalralioCellRenderer(int tipo) {
        this.tipo = tipo;
        setHorizontalAlignment(CENTER);
    }

    @Override
    protected void setValue(Object value) {
        if (tipo == FECHA && value instanceof Date) {
            // A new formatter is built for each cell, using the default time zone and locale.
            setText(new SimpleDateFormat("dd/MM/yyyy").format((Date) value));
        } else {
            super.setValue(value);
        }
    }
}
