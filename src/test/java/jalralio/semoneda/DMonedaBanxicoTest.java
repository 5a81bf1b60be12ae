/*
 * Drives PMoneda's Banxico flow end to end against two local servers. A SOAP server answers from a
 * temp currency file, an HTTP server answers from a temp rates file, and each test first points
 * the jalralio.ws and jalralio.banxico properties at their ports. Tests open DMonedaBanxico
 * through the statically imported Ventanas helpers and read its rows. They then send its Refrescar
 * and Actualizar commands, answer its message dialogs and check the rates saved through the
 * panel's MonedaController.
 */
package jalralio.semoneda;

import static jalralio.semoneda.Ventanas.*;
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.JOptionPane;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import jalralio.smodulos.jpa.Moneda;
import jalralio.stubs.ServidorBanxico;
import jalralio.stubs.ServidorMonedas;

/**
 * Updating the rates from Banxico, or from the web service when MXN is not the main currency;
 * both servers are their stand-ins on free loopback ports.
 */
public class DMonedaBanxicoTest {
    private static SimpleAxisServer ws;
    private static HttpServer banxico;
    private static Path datosBanxico;

    @BeforeClass
    public static void servidores() throws Exception {
        Path monedas = Files.createTempFile("monedas", ".txt");
        // Each line gives, in WSMoneda's field order, abr, name, units per US dollar, plural and
        // symbol, separated by semicolons.
        Files.write(monedas, Arrays.asList("MXN;Peso Mexicano;17.25;Pesos;$", "EUR;Euro;0.92;Euros;E", "USD;D\u00f3lar;1;D\u00f3lares;US$"));
        datosBanxico = Files.createTempFile("banxico", ".txt");
        // Only EUR and USD have lines here, so MXN and GBP get no rate from this server.
        Files.write(datosBanxico, Arrays.asList("EUR;2026-12-15;18.7612", "USD;2026-12-15;17.2487"));
        // Port 0 lets the system choose free ports; direcciones reads the real ports back.
        ws = ServidorMonedas.iniciar(0, monedas);
        banxico = ServidorBanxico.iniciar(0, datosBanxico);
    }

    @AfterClass
    public static void detener() {
        ws.stop();
        // The zero delay closes the HTTP server without waiting for open exchanges.
        banxico.stop(0);
    }

    @Before
    public void direcciones() {
        // The properties are set again before every test because conBanxicoCaidoAvisaYNoAbre
        // points jalralio.banxico at a dead port; resetting them keeps the tests independent of
        // run order.
        System.setProperty("jalralio.ws", "http://localhost:" + ws.getServerSocket().getLocalPort() + "/ws/pruebaactivacion.php?wsdl");
        System.setProperty("jalralio.banxico", "http://localhost:" + banxico.getAddress().getPort() + "/");
    }

    private static DMonedaBanxico abrir(PMoneda p) throws Exception {
        lanzar(p::banxico);
        // Waits until the panel has created the dialog and it is on screen.
        return esperar(() -> p.dMonB != null && p.dMonB.isShowing() ? p.dMonB : null);
    }

    private static MonedaBanxico fila(DMonedaBanxico d, String abr) {
        // get throws NoSuchElementException when no row has that abr, which fails the test.
        return d.getListaMonedaBanxico().stream().filter(mb -> mb.getMoneda().getAbr().equals(abr)).findFirst().get();
    }

    private static void tecla(DMonedaBanxico d, String comando) throws Exception {
        // Sends the command by calling the dialog's actionPerformed with that action command
        // string.
        lanzar(() -> d.actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, comando)));
    }

    private static void tipo(String esperado, BigDecimal tipo) {
        // compareTo ignores scale, so "18.9" matches 18.9000, where assertEquals on two
        // BigDecimals would fail.
        assertEquals(0, new BigDecimal(esperado).compareTo(tipo));
    }

    @Test
    public void banxicoEscribeSoloLosTiposMarcados() throws Exception {
        EntityManagerFactory emf = base();
        guardar(emf, "EUR", "1");
        guardar(emf, "USD", "1");
        guardar(emf, "GBP", "21");
        PMoneda p = panel(emf);
        DMonedaBanxico d = abrir(p);
        // Banxico's rate with its date; MXN from the web service; GBP is in neither list.
        tipo("18.7612", fila(d, "EUR").getTipoDeCambio());
        assertEquals("2026-12-15", new SimpleDateFormat("yyyy-MM-dd").format(fila(d, "EUR").getFecha()));
        assertNotNull(fila(d, "EUR").getBanxico());
        tipo("1", fila(d, "MXN").getTipoDeCambio());
        assertNull(fila(d, "MXN").getBanxico());
        // GBP shows 0 in the dialog, although 21 is stored, because neither source lists it.
        tipo("0", fila(d, "GBP").getTipoDeCambio());

        // Rewriting the file changes what the running server returns on the next request, giving
        // EUR a new rate and date.
        Files.write(datosBanxico, Arrays.asList("EUR;2026-12-16;18.9000", "USD;2026-12-16;17.2487"));
        tecla(d, "Refrescar");
        // The refresh completes asynchronously, so the test polls for the new value instead of
        // asserting at once.
        esperar(() -> new BigDecimal("18.9").compareTo(fila(d, "EUR").getTipoDeCambio()) == 0);

        // With no row selected, Actualizar must refuse with a message and leave the dialog open.
        d.getListaMonedaBanxico().forEach(mb -> mb.setSel(false));
        tecla(d, "Actualizar");
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Debes seleccionar por lo menos una moneda"));
        assertTrue(d.isVisible());

        fila(d, "EUR").setSel(true);
        // Only EUR is selected, so only EUR is written, to 18.9. USD keeps 1 although the server
        // offers 17.2487, and GBP keeps 21.
        tecla(d, "Actualizar");
        esperar(() -> !d.isVisible());
        List<?> tipos = p.getMonedaController().getListaMonedas();
        // Four rows: the base's own currency, which is MXN, plus the three saved above.
        assertEquals(4, tipos.size());
        tipo("18.9", p.getMonedaController().buscarPorAbr("EUR").getTipoCambio());
        tipo("1", p.getMonedaController().buscarPorAbr("USD").getTipoCambio());
        tipo("21", p.getMonedaController().buscarPorAbr("GBP").getTipoCambio());
        // The glass pane goes away only when the update's background work has finished.
        esperar(() -> !p.getMainFrame().getGlassPane().isVisible());
    }

    @Test
    public void sinMxnComoMonedaPrincipalLosTiposVienenDelServicioWeb() throws Exception {
        EntityManagerFactory emf = base();
        // With USD as monId 1, rates come from the web service as USD's dollar value divided by
        // each currency's, at four decimals: MXN 1 / 17.25 = 0.05797 becomes 0.0580, and EUR 1 /
        // 0.92 = 1.08696 becomes 1.0870.
        sql(emf, "UPDATE MONEDA SET ABR = ? WHERE MONID = 1", "USD");
        guardar(emf, "MXN", "1");
        guardar(emf, "EUR", "1");
        DMonedaBanxico d = abrir(panel(emf));
        tipo("0.0580", fila(d, "MXN").getTipoDeCambio());
        tipo("1.0870", fila(d, "EUR").getTipoDeCambio());
        assertNull(fila(d, "EUR").getBanxico());
        // Web-service rows carry today's date, since that service sends no date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), new SimpleDateFormat("yyyy-MM-dd").format(fila(d, "EUR").getFecha()));
    }

    @Test
    public void sinMonedaPrincipalEnElServicioWebNiEnLaBase() throws Exception {
        // JPY, the main currency, is not on the web service: its rates are left at zero.
        EntityManagerFactory emf = base();
        // JPY has no line in the web-service file, so no rate can be computed against it.
        sql(emf, "UPDATE MONEDA SET ABR = ? WHERE MONID = 1", "JPY");
        Moneda mxn = guardar(emf, "MXN", "1");
        DMonedaBanxico d = abrir(panel(emf));
        tipo("0", fila(d, "MXN").getTipoDeCambio());
        // The dialog is hidden on the event thread before a second panel is opened.
        enEdt(() -> {
            d.setVisible(false);
            return null;
        });

        sinMonedaPrincipal(emf, mxn);
        PMoneda p = panel(emf);
        lanzar(p::banxico);
        // The error text is compared in full, not by prefix.
        assertEquals("No se pudo leer la moneda principal", responder(JOptionPane.OK_OPTION));
        esperar(() -> !p.getMainFrame().getGlassPane().isVisible());
        // p.dMonB must exist even when loading fails; the test checks only that it was not shown.
        assertFalse(p.dMonB.isVisible());
    }

    @Test
    public void conBanxicoCaidoAvisaYNoAbre() throws Exception {
        int libre;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // connection to it is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            libre = s.getLocalPort();
        }
        System.setProperty("jalralio.banxico", "http://localhost:" + libre + "/");
        PMoneda p = panel(base());
        lanzar(p::banxico);
        assertTrue(responder(JOptionPane.OK_OPTION).startsWith("Tal vez no tengas conexi\u00f3n"));
        esperar(() -> !p.getMainFrame().getGlassPane().isVisible());
        assertFalse(p.dMonB.isVisible());
    }
}
