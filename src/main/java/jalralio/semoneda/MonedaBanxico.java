/*
 * Holds one Moneda paired with a BanxicoXML, a WSMoneda and a sel flag, plus a date and an
 * exchange rate that stay null until their setters run. Only sel and wsMon announce changes
 * through the PropertyChangeSupport, so listeners added with addPropertyChangeListener hear about
 * those two properties and no others.
 */
package jalralio.semoneda;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.Date;

import mx.jalralio.pruebaActivacion.WSMoneda;

import jalralio.sbanxico.BanxicoXML;
import jalralio.smodulos.jpa.Moneda;

public class MonedaBanxico {
    private Moneda moneda;
    private BanxicoXML banxico;

    /**
     * Assigns the fields directly, so no property events fire for the initial sel and wsMon
     * values.
     */
    public MonedaBanxico(Moneda moneda, BanxicoXML banxico, WSMoneda mon, boolean sel) {
        this.moneda = moneda;
        this.banxico = banxico;
        this.sel = sel;
        wsMon = mon;
    }
    private Date fecha;

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    private BigDecimal tipoDeCambio;

    public BigDecimal getTipoDeCambio() {
        return tipoDeCambio;
    }

    public void setTipoDeCambio(BigDecimal tipoDeCambio) {
        this.tipoDeCambio = tipoDeCambio;
    }

    public WSMoneda getWsMon() {
        return wsMon;
    }

    public void setWsMon(WSMoneda wsMon) {
        WSMoneda oldWsMon = this.wsMon;
        this.wsMon = wsMon;
        propertyChangeSupport.firePropertyChange(PROP_WSMON, oldWsMon, wsMon);
    }
    /**
     * Field initializers run before the constructor body wherever they appear in the class, so
     * this is already non-null whenever a setter or listener method uses it.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private boolean sel;
    public static final String PROP_SEL = "sel";
    private WSMoneda wsMon;
    public static final String PROP_WSMON = "wsMon";
    
    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        boolean oldSel = this.sel;
        this.sel = sel;
        propertyChangeSupport.firePropertyChange(PROP_SEL, oldSel, sel);
    }

    public BanxicoXML getBanxico() {
        return banxico;
    }

    public void setBanxico(BanxicoXML banxico) {
        this.banxico = banxico;
    }

    public Moneda getMoneda() {
        return moneda;
    }

    public void setMoneda(Moneda moneda) {
        this.moneda = moneda;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
