/*
 * Keeps the currency list that tables display as a bound property and runs every database read and
 * write through a new EntityManager that is closed in finally, so returned entities are detached.
 * Each write is one transaction. guardarConHis pairs the currency insert or merge with a MonedaHis
 * row in the same commit. setEntityManagerFactory must be called before any query, or emf is still
 * null.
 */
package jalralio.smodulos.controller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Moneda;
import jalralio.smodulos.jpa.MonedaHis;

/**
 * Acceso a las monedas guardadas. La propiedad listaMonedas es la que muestran las tablas.
 */
public class MonedaController {
    private EntityManagerFactory emf;
    /**
     * Starts out as an empty list, so tables bound before the first load read an empty list
     * instead of null.
     */
    private List<Moneda> listaMonedas = new ArrayList<>();
    public static final String PROP_LISTAMONEDAS = "listaMonedas";
    /**
     * firePropertyChange sends nothing when the old and new values are equal by equals, so
     * replacing one empty list with another notifies nobody.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void setEntityManagerFactory(EntityManagerFactory emf) {
        this.emf = emf;
    }

    public List<Moneda> getListaMonedas() {
        return listaMonedas;
    }

    public void setListaMonedas(List<Moneda> listaMonedas) {
        List<Moneda> oldListaMonedas = this.listaMonedas;
        this.listaMonedas = listaMonedas;
        propertyChangeSupport.firePropertyChange(PROP_LISTAMONEDAS, oldListaMonedas, listaMonedas);
    }

    /**
     * Vuelve a leer todas las monedas, ordenadas por monId.
     */
    public void updateListaMonedas() {
        EntityManager em = emf.createEntityManager();
        try {
            // Ordering by monId puts rows in insertion order of their generated keys, with monId 1
            // first.
            setListaMonedas(em.createQuery("SELECT m FROM Moneda m ORDER BY m.monId", Moneda.class).getResultList());
        } finally {
            em.close();
        }
    }

    public Object find(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            // Returns null when no row has that key; callers must cast the Object result.
            return em.find(Moneda.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Devuelve la moneda con esa abreviatura, o null si no está guardada.
     */
    public Moneda buscarPorAbr(String abr) {
        EntityManager em = emf.createEntityManager();
        try {
            List<Moneda> l = em.createQuery("SELECT m FROM Moneda m WHERE m.abr = :abr", Moneda.class)
                    .setParameter("abr", abr).getResultList();
            // Nothing here makes abr unique; if several rows share it, the query's first row wins,
            // in no defined order.
            return l.isEmpty() ? null : l.get(0);
        } finally {
            em.close();
        }
    }

    public boolean existMoneda(String abr) {
        return buscarPorAbr(abr) != null;
    }

    public void updateTipoCambio(Integer monId, BigDecimal tipoCambio) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // The change is made on the managed entity, so the commit writes it; unlike
            // editarConHis, it adds no history row. A monId with no row makes find return null,
            // and the call then throws NullPointerException before commit.
            em.find(Moneda.class, monId).setTipoCambio(tipoCambio);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Guarda una moneda nueva y el primer renglón de su historial de tipos de cambio.
     */
    public void crearConHis(Moneda moneda) {
        guardarConHis(moneda, true);
    }

    /**
     * Guarda los cambios de la moneda y un renglón con su nuevo tipo de cambio en el historial.
     */
    public void editarConHis(Moneda moneda) {
        guardarConHis(moneda, false);
    }

    private void guardarConHis(Moneda moneda, boolean nueva) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            if (nueva) {
                em.persist(moneda);
                // The flush forces the insert, so the IDENTITY key is generated and getMonId
                // returns it for the history row below instead of null.
                em.flush();
            } else {
                // merge copies the detached argument's state onto a managed copy; the argument
                // itself stays detached and must already carry its monId.
                em.merge(moneda);
            }
            // The history row copies the argument's monId and rate and is stamped with the current
            // time, in the same transaction as the currency change.
            em.persist(new MonedaHis(moneda.getMonId(), moneda.getTipoCambio(), new Date()));
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * La moneda dada queda como la única moneda nacional.
     */
    public void establecerMonedaNacional(Moneda moneda) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            // Both updates share one transaction: first every other row loses the flag, then this
            // row gains it. If the id matches no row, all rows end without it.
            em.createQuery("UPDATE Moneda m SET m.mn = false WHERE m.monId <> :id").setParameter("id", moneda.getMonId()).executeUpdate();
            // Bulk updates bypass loaded entities, so Moneda objects already in listaMonedas keep
            // their old mn value until the list is reloaded.
            em.createQuery("UPDATE Moneda m SET m.mn = true WHERE m.monId = :id").setParameter("id", moneda.getMonId()).executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
