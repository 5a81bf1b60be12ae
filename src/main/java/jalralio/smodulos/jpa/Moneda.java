/*
 * JPA entity for one currency row. The database assigns monId on insert (IDENTITY), so a new
 * Moneda has a null id until it is persisted and flushed, as MonedaController.guardarConHis does.
 * Through its methods, only the rate and the three images can change after construction. The mn
 * flag changes through MonedaController's bulk update.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;

/**
 * Moneda con su tipo de cambio respecto a la moneda principal (monId 1) y sus imágenes de
 * 16, 24 y 32 pixeles.
 */
@Entity
public class Moneda implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer monId;
    private String moneda;
    private String abr;
    private BigDecimal tipoCambio;
    private String singPlur;
    private String caracter;
    /** Moneda nacional. */
    private boolean mn;
    private int estado;
    @Lob
    private byte[] img16;
    @Lob
    private byte[] img24;
    @Lob
    private byte[] img32;

    public Moneda() {
    }

    /**
     * The images are not part of this constructor and stay null until their setters are called.
     */
    public Moneda(Integer monId, String moneda, String abr, BigDecimal tipoCambio, String singPlur, String caracter, boolean mn, int estado) {
        this.monId = monId;
        this.moneda = moneda;
        this.abr = abr;
        this.tipoCambio = tipoCambio;
        this.singPlur = singPlur;
        this.caracter = caracter;
        this.mn = mn;
        this.estado = estado;
    }

    public Integer getMonId() {
        return monId;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getAbr() {
        return abr;
    }

    public BigDecimal getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(BigDecimal tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public boolean isMn() {
        return mn;
    }

    public byte[] getImg16() {
        return img16;
    }

    public void setImg16(byte[] img16) {
        this.img16 = img16;
    }

    public byte[] getImg24() {
        return img24;
    }

    public void setImg24(byte[] img24) {
        this.img24 = img24;
    }

    public byte[] getImg32() {
        return img32;
    }

    public void setImg32(byte[] img32) {
        this.img32 = img32;
    }
}
