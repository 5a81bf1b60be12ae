/*
 * Lets the JUnit thread drive Swing windows that only the event thread may touch, and sets up each
 * test's data. A step that opens a modal window is queued without waiting, since a blocking call
 * would not return until the window closed; the test then polls for that window or message box and
 * answers it. Every wait is bounded at 20 seconds and fails instead of hanging.
 */
package jalralio.semoneda;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.stubs.Host;

/**
 * Test helpers: a fresh in-memory database, the panel in the host's window, and ways to wait for
 * and answer the windows that the actions open on the event thread.
 */
final class Ventanas {

    static EntityManagerFactory base() {
        // A random name gives each call its own empty database; DB_CLOSE_DELAY=-1 keeps an
        // in-memory H2 database alive after its last connection closes.
        return Host.crearEntityManagerFactory("mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
    }

    /** Stores a currency, with a placeholder image in each size, as another module would. */
    static Moneda guardar(EntityManagerFactory emf, String abr, String tipoCambio) throws Exception {
        Moneda m = new Moneda(null, "Moneda " + abr, abr, new BigDecimal(tipoCambio), abr, abr, false, 1);
        byte[] img = Ventanas.class.getResourceAsStream("/jalralio/semoneda/resources/add24.png").readAllBytes();
        m.setImg16(img);
        m.setImg24(img);
        m.setImg32(img);
        // crearConHis stores the currency with its first history row, and m then carries the monId
        // the tests use.
        controlador(emf).crearConHis(m);
        return m;
    }

    /**
     * Runs SQL on the database, with its values as parameters, as another module could: this
     * module's cache doesn't see it.
     */
    static void sql(EntityManagerFactory emf, String sql, Object... valores) {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        Query q = em.createNativeQuery(sql);
        for (int i = 0; i < valores.length; i++) {
            // Native query parameters are numbered from 1.
            q.setParameter(i + 1, valores[i]);
        }
        q.executeUpdate();
        em.getTransaction().commit();
        em.close();
        // The shared cache is emptied so later reads see this change.
        emf.getCache().evictAll();
    }

    /** Removes the main currency (monId 1); the sale configuration points at otra instead. */
    static void sinMonedaPrincipal(EntityManagerFactory emf, Moneda otra) {
        sql(emf, "UPDATE VENTACONF SET MONEDA = ?", otra.getMonId());
        sql(emf, "DELETE FROM MONEDA WHERE MONID = 1");
    }

    static MonedaController controlador(EntityManagerFactory emf) {
        MonedaController mc = new MonedaController();
        mc.setEntityManagerFactory(emf);
        return mc;
    }

    static PMoneda panel(EntityManagerFactory emf) throws Exception {
        return enEdt(() -> {
            PMoneda p = new PMoneda();
            p.setEntityManagerFactory(emf);
            Host.mostrar(p);
            return p;
        });
    }

    static <T> T enEdt(Callable<T> c) throws Exception {
        // The task is queued on the event thread, and the caller waits up to 20 seconds and gets
        // any exception from c wrapped in ExecutionException. Called on the event thread itself,
        // it would time out, as the task can't run while that thread waits.
        FutureTask<T> f = new FutureTask<>(c);
        SwingUtilities.invokeLater(f);
        return f.get(20, TimeUnit.SECONDS);
    }

    /** Runs r on the event thread without waiting: for calls that open a modal window. */
    static void lanzar(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Polls c on the event thread until it gives something other than null or false. */
    static <T> T esperar(Callable<T> c) throws Exception {
        // The deadline is checked after each evaluation, so c runs at least once; false counts as
        // not yet, so conditions are written as booleans.
        long fin = System.currentTimeMillis() + 20000;
        while (true) {
            T v = enEdt(c);
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("no lleg\u00f3 a tiempo");
            }
            Thread.sleep(50);
        }
    }

    static <T extends Window> T ventana(Class<T> clase) throws Exception {
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing windows count, so a hidden dialog of the same class from an earlier
                // step is passed over.
                if (clase.isInstance(w) && w.isShowing()) {
                    return clase.cast(w);
                }
            }
            return null;
        });
    }

    /** Waits for a JOptionPane, answers it with valor and returns its message. */
    static String responder(Object valor) throws Exception {
        JOptionPane op = esperar(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane o = w.isShowing() ? buscar(w, JOptionPane.class, null) : null;
                if (o != null) {
                    return o;
                }
            }
            return null;
        });
        // The window is taken before answering, since setValue makes the box's dialog hide;
        // waiting until it is hidden means the modal call that showed it has returned.
        Window w = SwingUtilities.getWindowAncestor(op);
        enEdt(() -> {
            op.setValue(valor);
            return null;
        });
        esperar(() -> !w.isShowing());
        return String.valueOf(op.getMessage());
    }

    /** The first component of that class inside c; for buttons, the one with that text. */
    static <T extends Component> T buscar(Container c, Class<T> clase, String texto) {
        for (Component h : c.getComponents()) {
            // The search is depth-first in component order; a non-null texto casts the match to
            // JButton, so it is only for button classes.
            if (clase.isInstance(h) && (texto == null || texto.equals(((JButton) h).getText()))) {
                return clase.cast(h);
            }
            if (h instanceof Container) {
                T t = buscar((Container) h, clase, texto);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
