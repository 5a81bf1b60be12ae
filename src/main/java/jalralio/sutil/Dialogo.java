/*
 * Binds the Escape key on a dialog's root pane so that it closes the dialog, by disposing it or by
 * only hiding it.
 */
package jalralio.sutil;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Utilidades para los diálogos.
 */
public class Dialogo {

    /**
     * Escape cierra el diálogo.
     */
    public static void addEscapeListener(JDialog dialog) {
        addEscapeListener(dialog, false);
    }

    /**
     * Escape cierra el diálogo; con ocultar solo lo oculta, para volver a mostrarlo después.
     */
    public static void addEscapeListener(final JDialog dialog, final boolean ocultar) {
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus;
        // calling this again for the same dialog rebinds the keystroke to the newer action.
        dialog.getRootPane().registerKeyboardAction(e -> {
            if (ocultar) {
                dialog.setVisible(false);
            } else {
                dialog.dispose();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
}
