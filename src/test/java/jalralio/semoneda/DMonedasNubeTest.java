/*
 * Drives the currency download from the panel to the database. Each test writes currency lines to
 * a temporary file and serves them over SOAP on loopback. It then starts descargar with lanzar,
 * because descargar opens the modal DMonedasNube, and reads the table, the message boxes and the
 * controller from the test thread through the event-thread helpers. Each server is stopped in
 * finally, so its port and thread are freed even when an assertion fails.
 */
package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.Test;

import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.stubs.ServidorMonedas;

/**
 * Downloading currencies from the web service (its stand-in on a free loopback port).
 */
public class DMonedasNubeTest {

    /**
     * Dispatches one MOUSE_CLICKED at the cell's centre, so the table's own listeners pick the row
     * and column; it is queued with lanzar because the click can open a modal confirmation.
     */
    private static void clic(JTable t, int fila, int columna) {
        lanzar(() -> {
            Rectangle r = t.getCellRect(fila, columna, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + r.width / 2, r.y + r.height / 2, 1, false));
        });
    }

    /** The web service's stand-in on a free port, with these currencies, and the setting at it. */
    private static SimpleAxisServer servidor(String... monedas) throws Exception {
        Path datos = Files.createTempFile("monedas", ".txt");
        Files.write(datos, Arrays.asList(monedas));
        // Port 0 takes any free port, and the property below is built from the port actually
        // bound.
        SimpleAxisServer servidor = ServidorMonedas.iniciar(0, datos);
        System.setProperty("jalralio.ws", "http://localhost:" + servidor.getServerSocket().getLocalPort() + "/ws/pruebaactivacion.php?wsdl");
        return servidor;
    }

    @Test
    public void descargarAgregaUnaMonedaYActualizaLaGuardada() throws Exception {
        SimpleAxisServer servidor = servidor("MXN;Peso Mexicano;17.25;Pesos;$", "EUR;Euro;0.92;Euros;E", "USD;D\u00f3lar;1;D\u00f3lares;US$");
        // Counts repaints asked for from outside the event thread on a window on screen.
        AtomicInteger fueraDelEdt = new AtomicInteger();
        // This manager is installed for the whole JVM; the final check expects that no repaint of
        // a showing component is requested from another thread during the download.
        RepaintManager.setCurrentManager(new RepaintManager() {
            @Override
            public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
                if (!SwingUtilities.isEventDispatchThread() && c.isShowing()) {
                    fueraDelEdt.incrementAndGet();
                }
                super.addDirtyRegion(c, x, y, w, h);
            }
        });
        try {
            EntityManagerFactory emf = base();
            PMoneda p = panel(emf);
            MonedaController mc = p.getMonedaController();
            lanzar(p::descargar);
            DMonedasNube d = ventana(DMonedasNube.class);
            JTable t = buscar(d, JTable.class, null);
            // MXN is stored already, so only EUR and USD are offered, with their parity to MXN.
            esperar(() -> t.getRowCount() == 2);
            assertEquals("EUR", t.getModel().getValueAt(0, 3));
            // The cell is rendered rather than read from the model, so the check sees the shown
            // text: 0.92 / 17.25 = 0.05333…, which at four decimals is 0.0533.
            assertEquals("0.0533", enEdt(() -> ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2)).getText()));

            // Answering YES to 'agregar' stores EUR at 17.25 / 0.92 = 18.75 pesos with its flag,
            // so MXN and EUR are listed.
            clic(t, 0, 4);
            assertTrue(responder(JOptionPane.YES_OPTION).contains("agregar"));
            Moneda eur = mc.buscarPorAbr("EUR");
            assertEquals(0, new BigDecimal("18.75").compareTo(eur.getTipoCambio()));
            assertNotNull(eur.getImg32());
            assertEquals(2, mc.getListaMonedas().size());

            // With the stored rate set to 1, EUR exists but differs, so the same click asks to
            // 'actualizar' and writes 18.75 back.
            mc.updateTipoCambio(eur.getMonId(), BigDecimal.ONE);
            clic(t, 0, 4);
            assertTrue(responder(JOptionPane.YES_OPTION).contains("actualizar"));
            assertEquals(0, new BigDecimal("18.75").compareTo(mc.buscarPorAbr("EUR").getTipoCambio()));

            enEdt(() -> {
                buscar(d, JButton.class, "Cerrar").doClick();
                return null;
            });
            assertFalse(d.isShowing());
            esperar(() -> !p.getMainFrame().getGlassPane().isVisible());
            assertEquals(0, fueraDelEdt.get());
        } finally {
            servidor.stop();
        }
    }

    @Test
    public void sinMonedaPrincipalAvisaYNoOfreceMonedas() throws Exception {
        // The service doesn't list MXN, the main currency.
        SimpleAxisServer servidor = servidor("EUR;Euro;0.92;Euros;E", "USD;D\u00f3lar;1;D\u00f3lares;US$");
        try {
            EntityManagerFactory emf = base();
            // USD gives sinMonedaPrincipal a currency to point the sale configuration at.
            Moneda usd = guardar(emf, "USD", "17.25");
            PMoneda p = panel(emf);
            lanzar(p::descargar);
            // Without MXN in the service, the user is warned and the dialog still opens, empty.
            assertEquals("La moneda principal no est\u00e1 en el servicio web.", responder(JOptionPane.OK_OPTION));
            DMonedasNube d = ventana(DMonedasNube.class);
            assertEquals(0, (int) enEdt(buscar(d, JTable.class, null)::getRowCount));
            enEdt(() -> {
                buscar(d, JButton.class, "Cerrar").doClick();
                return null;
            });
            esperar(() -> !p.getMainFrame().getGlassPane().isVisible());

            // No currency has monId 1.
            sinMonedaPrincipal(emf, usd);
            // With monId 1 gone only the message appears; the check over all windows also catches
            // a new DMonedasNube, which d alone would miss.
            lanzar(p::descargar);
            assertEquals("No se pudo leer la moneda principal.", responder(JOptionPane.OK_OPTION));
            esperar(() -> !p.getMainFrame().getGlassPane().isVisible());
            assertFalse(d.isShowing());
            assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof DMonedasNube && w.isShowing()));
        } finally {
            servidor.stop();
        }
    }
}
