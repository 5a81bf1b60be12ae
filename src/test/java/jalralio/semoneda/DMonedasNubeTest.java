package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.persistence.EntityManagerFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.Test;

import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.stubs.ServidorMonedas;

/**
 * Job 6: download currencies from the web service (its stand-in on a free loopback port).
 */
public class DMonedasNubeTest {

    private static void clic(JTable t, int fila, int columna) {
        lanzar(() -> {
            Rectangle r = t.getCellRect(fila, columna, true);
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    r.x + r.width / 2, r.y + r.height / 2, 1, false));
        });
    }

    @Test
    public void descargarAgregaUnaMonedaYActualizaLaGuardada() throws Exception {
        Path datos = Files.createTempFile("monedas", ".txt");
        Files.write(datos, Arrays.asList("MXN;Peso Mexicano;17.25;Pesos;$", "EUR;Euro;0.92;Euros;E", "USD;D\u00f3lar;1;D\u00f3lares;US$"));
        SimpleAxisServer servidor = ServidorMonedas.iniciar(0, datos);
        try {
            System.setProperty("jalralio.ws", "http://localhost:" + servidor.getServerSocket().getLocalPort() + "/ws/pruebaactivacion.php?wsdl");
            EntityManagerFactory emf = base();
            PMoneda p = panel(emf);
            MonedaController mc = p.getMonedaController();
            lanzar(p::descargar);
            DMonedasNube d = ventana(DMonedasNube.class);
            JTable t = buscar(d, JTable.class, null);
            // MXN is stored already, so only EUR and USD are offered, with their parity to MXN.
            esperar(() -> t.getRowCount() == 2);
            assertEquals("EUR", t.getModel().getValueAt(0, 3));
            assertEquals("0.0533", enEdt(() -> ((JLabel) t.prepareRenderer(t.getCellRenderer(0, 2), 0, 2)).getText()));

            clic(t, 0, 4);
            assertTrue(responder(JOptionPane.YES_OPTION).contains("agregar"));
            Moneda eur = mc.buscarPorAbr("EUR");
            assertEquals(0, new BigDecimal("18.75").compareTo(eur.getTipoCambio()));
            assertNotNull(eur.getImg32());
            assertEquals(2, mc.getListaMonedas().size());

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
        } finally {
            servidor.stop();
        }
    }
}
