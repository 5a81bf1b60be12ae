/*
 * Renders a byte[] cell as a centered image with no text; any other value, including null, leaves
 * the cell blank. The bytes are decoded again every time the cell is painted.
 */
package jalralio.sutil.renderer;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Muestra centrada la imagen guardada como byte[].
 */
public class JalralioIconCellRenderer extends DefaultTableCellRenderer {

    public JalralioIconCellRenderer() {
        setHorizontalAlignment(CENTER);
    }

    @Override
    protected void setValue(Object value) {
        setText("");
        setIcon(value instanceof byte[] ? new ImageIcon((byte[]) value) : null);
    }
}
