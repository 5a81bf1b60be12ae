/*
 * Subclasses put their work in doInBackground and start it with the four-argument execute, called
 * on the event dispatch thread. That method saves the window's current glass pane, installs a
 * covering panel with the message, shows it and only then starts the worker. done runs back on the
 * event thread when the work ends, including after an exception, hides the cover and restores the
 * saved glass pane.
 */
package jalralio.sutil.com;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingWorker;

/**
 * Tarea en segundo plano que cubre la ventana con un color y un mensaje mientras corre
 * doInBackground, y la descubre al terminar.
 */
public abstract class GlassPaneWorker extends SwingWorker<Object, Void> {
    private RootPaneContainer target;
    private Component glassPaneAnterior;

    @Override
    protected abstract Object doInBackground();

    /**
     * Cubre el glass pane de target con el color, el mensaje y el icono (puede ser null) y
     * empieza la tarea.
     */
    public void execute(Color color, RootPaneContainer target, String mensaje, Icon icono) {
        this.target = target;
        JPanel panel = new JPanel(new GridBagLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        // The panel is not opaque but paints its own background, so a color with alpha blends over
        // the window beneath instead of hiding it completely.
        panel.setOpaque(false);
        panel.setBackground(color);
        JLabel lMensaje = new JLabel(mensaje, icono, JLabel.CENTER);
        lMensaje.setFont(new Font("Lucida Sans", Font.BOLD, 14));
        panel.add(lMensaje);
        // Los clics no pasan a la ventana mientras está cubierta.
        panel.addMouseListener(new MouseAdapter() {});
        glassPaneAnterior = target.getGlassPane();
        target.setGlassPane(panel);
        panel.setVisible(true);
        execute();
    }

    @Override
    protected void done() {
        // The cover is hidden before the earlier glass pane is put back, so it does not stay drawn
        // over the window.
        target.getGlassPane().setVisible(false);
        target.setGlassPane(glassPaneAnterior);
    }
}
