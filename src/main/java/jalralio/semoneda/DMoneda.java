/*
 * editar fills the name label, the 24-pixel icon and the rate field from a Moneda, then shows the
 * dialog, which blocks the caller when it is modal. Pressing Enter in the field and clicking
 * Aceptar both call guardar. guardar parses the text and writes the rate into that same Moneda
 * before saving it through editarConHis. Escape, the close button and a successful save all hide
 * the dialog instead of disposing it, so one instance serves many edits.
 */
package jalralio.semoneda;

import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.Dialogo;

/**
 * Modal dialog that changes the exchange rate of one currency. It saves through the controller it
 * was given and reloads that controller's list.
 */
public class DMoneda extends javax.swing.JDialog {
    /**
     * The reload after a save goes through this object, so whoever listens to its listaMonedas
     * property is refreshed.
     */
    private MonedaController monedaController;
    /**
     * Set on each editar call and changed in place by guardar, so the caller's own Moneda object
     * gets the new rate before it is stored.
     */
    private Moneda moneda;

    public DMoneda(java.awt.Frame parent, boolean modal, MonedaController monedaController) {
        super(parent, modal);
        // Hidden, not disposed, because PMoneda reuses the dialog.
        Dialogo.addEscapeListener(this, true);
        // Builds the components that editar later fills; the Escape binding above needs only the
        // root pane, which the JDialog constructor already created.
        initComponents();
        this.monedaController = monedaController;
    }

    /**
     * Shows the currency with its current rate and blocks until it is saved or closed.
     */
    public void editar(Moneda moneda) {
        this.moneda = moneda;
        lMoneda.setText(moneda.getMoneda() + " (" + moneda.getAbr() + ")");
        // The icon is built from the stored 24-pixel image bytes each time the dialog opens.
        lMoneda.setIcon(new ImageIcon(moneda.getImg24()));
        // toPlainString avoids exponent notation; for example, a rate held as 1E+1 shows as 10
        // rather than 1E+1.
        tfTipoCambio.setText(moneda.getTipoCambio().toPlainString());
        // Selecting the old text means typing replaces it instead of appending to it.
        tfTipoCambio.selectAll();
        tfTipoCambio.requestFocus();
        setLocationRelativeTo(getParent());
        // With a modal dialog this call returns only after guardar, Escape or the close button
        // hides the window.
        setVisible(true);
    }

    private void guardar() {
        BigDecimal tipoCambio;
        try {
            // Surrounding spaces are trimmed before parsing, so " 17.25 " is accepted. "17,25" and
            // an empty field throw NumberFormatException, while "1e2" is accepted as 1E+2.
            tipoCambio = new BigDecimal(tfTipoCambio.getText().trim());
        } catch (NumberFormatException ex) {
            JOptionPane.showMessageDialog(this, "Debes escribir un tipo de cambio v\u00e1lido", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            // Returning without hiding keeps the dialog open with the typed text, so the user can
            // correct it.
            return;
        }
        // The rate is set before saving so that editarConHis writes the new value to both the
        // currency and its history row.
        moneda.setTipoCambio(tipoCambio);
        monedaController.editarConHis(moneda);
        // The list is reloaded only after editarConHis has committed, so the fresh query already
        // sees the new rate.
        monedaController.updateListaMonedas();
        // Hiding the dialog last lets editar return only once the save and the reload have
        // finished.
        setVisible(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pCont = new javax.swing.JPanel();
        lMoneda = new javax.swing.JLabel();
        lTipoCambio = new javax.swing.JLabel();
        tfTipoCambio = new javax.swing.JTextField();
        bAceptar = new javax.swing.JButton();

        // Closing with the window button hides the dialog, matching the Escape binding, so the
        // instance stays reusable.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Tipo de Cambio");
        setResizable(false);

        pCont.setBackground(new java.awt.Color(255, 255, 255));

        lMoneda.setFont(new java.awt.Font("Lucida Sans", 1, 14)); // NOI18N

        lTipoCambio.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        lTipoCambio.setText("Tipo de Cambio:");

        tfTipoCambio.setFont(new java.awt.Font("Lucida Sans", 1, 14)); // NOI18N
        tfTipoCambio.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        tfTipoCambio.setName("tfTipoCambio"); // NOI18N
        // Enter in the text field fires an action event, so it saves exactly as the Aceptar button
        // does.
        tfTipoCambio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                guardar();
            }
        });

        bAceptar.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        bAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/select16.png"))); // NOI18N
        bAceptar.setText("Aceptar");
        bAceptar.setName("bAceptar"); // NOI18N
        bAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                guardar();
            }
        });

        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        // Horizontally, the name label takes at least 300 pixels and stretches, the text field
        // fills the space the caption leaves, and the button stays fixed at 120.
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lMoneda, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addGroup(pContLayout.createSequentialGroup()
                        .addComponent(lTipoCambio)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfTipoCambio))
                    .addComponent(bAceptar, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Vertically, the name label is fixed at 32 pixels, and the caption and the field share a
        // baseline.
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lMoneda, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lTipoCambio)
                    .addComponent(tfTipoCambio, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bAceptar)
                .addContainerGap())
        );

        getContentPane().add(pCont, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the layout's preferred sizes; resizing is turned off above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAceptar;
    private javax.swing.JLabel lMoneda;
    private javax.swing.JLabel lTipoCambio;
    private javax.swing.JPanel pCont;
    private javax.swing.JTextField tfTipoCambio;
    // End of variables declaration//GEN-END:variables
}
