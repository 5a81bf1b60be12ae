/*
 * Shows a table of currencies loaded by a MonedaController and returns the one the user confirms.
 * abrir builds the dialog, asks the controller to update its list, selects the first row and, when
 * modal, blocks in setVisible. Beans Binding fills the table from monedaController.listaMonedas
 * and keeps monedaSel in step with the selected row. Enter, a double click or Aceptar then call
 * seleccionar, which copies monedaSel into moneda and disposes the dialog, after which abrir
 * returns moneda.
 */
package jalralio.semoneda;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import jalralio.smodulos.controller.MonedaController;
import jalralio.smodulos.jpa.Moneda;
import jalralio.sutil.Dialogo;

public class DSelMoneda extends javax.swing.JDialog {
    /**
     * Created when the field is initialized so the table binding in initComponents can reach the
     * controller through getMonedaController; the controller only receives its
     * EntityManagerFactory afterwards, in createControllers.
     */
    private MonedaController monedaController = new MonedaController();
    private EntityManagerFactory emf;
    /**
     * Confirmed result read by abrir; only seleccionar sets it, so it stays null when the dialog
     * is closed any other way.
     */
    private Moneda moneda;
    /**
     * Current table selection, kept in step with tMonedas by the selectedElement binding; it can
     * be non-null without having been confirmed.
     */
    private Moneda monedaSel;
    public static final String PROP_MONEDASEL = "monedaSel";

    /**
     * Private, so callers go through abrir, which loads the list and reads the result.
     */
    private DSelMoneda(java.awt.Frame parent, boolean modal, EntityManagerFactory emf) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
        // Gives the header the same bold 12-point font that initComponents sets on the rows.
        tMonedas.getTableHeader().setFont(tMonedas.getFont());
        // Enter must not move the selection to the next row
        tMonedas.getActionMap().put("selectNextRowCell", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
            }
        });
        this.emf = emf;
        createControllers(this.emf);
    }
    
    /**
     * The EL expression ${monedaController.listaMonedas} reaches the controller through this
     * getter.
     */
    public MonedaController getMonedaController() {
        return monedaController;
    }    

    private void createControllers(EntityManagerFactory emf) {
        monedaController.setEntityManagerFactory(emf);
    }
    
    //SELECCIONAR UNICA MONEDA
    public static Moneda abrir(java.awt.Frame parent, boolean modal, EntityManagerFactory emf){
        DSelMoneda dSMon = new DSelMoneda(parent, modal, emf);
        // Runs after the constructor has given the controller its factory; the bound table then
        // shows whatever listaMonedas holds.
        dSMon.monedaController.updateListaMonedas();
        dSMon.tMonedas.requestFocus();
        // Selecting row 0 also sets monedaSel through the selection binding, so Aceptar works
        // without a click; with an empty list nothing is selected and seleccionar shows its
        // message instead.
        if(dSMon.tMonedas.getRowCount() > 0)
            dSMon.tMonedas.getSelectionModel().setSelectionInterval(0, 0);
        dSMon.setLocationRelativeTo(parent);
        // When modal, this blocks until seleccionar or the user closes the dialog.
        dSMon.setVisible(true);
        // Null when the dialog was closed without confirming, and also when modal is false,
        // because setVisible does not block then.
        return dSMon.moneda;
    }    
    
    /**
     * Disposes the dialog, which releases abrir's setVisible; abrir still reads moneda afterwards.
     */
    public void seleccionar(){
        // Covers an empty list or no selection: the dialog stays open so the user can still pick a
        // row.
        if(monedaSel == null){
            JOptionPane.showMessageDialog(this, "Debes seleccionar una moneda de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        this.moneda = monedaSel;
        this.dispose();
    } 

    public Moneda getMonedaSel() {
        return monedaSel;
    }

    /**
     * The selection binding writes the chosen row through this setter; the property event lets the
     * binding and any other listener see the new value.
     */
    public void setMonedaSel(Moneda monedaSel) {
        Moneda oldMonedaSel = this.monedaSel;
        this.monedaSel = monedaSel;
        firePropertyChange(PROP_MONEDASEL, oldMonedaSel, monedaSel);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pCont = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tMonedas = new javax.swing.JTable();
        bAceptar = new javax.swing.JButton();

        // Closing the window disposes it, which ends abrir's wait with moneda still null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Seleccionar Moneda");
        setResizable(false);

        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        tMonedas.setFont(new java.awt.Font("Lucida Sans", 1, 12)); // NOI18N
        tMonedas.setName("tMonedas"); // NOI18N
        tMonedas.setRowHeight(32);
        // Single selection keeps selectedElement, and so monedaSel, to one Moneda.
        tMonedas.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tMonedas.getTableHeader().setReorderingAllowed(false);

        // Each element of the controller's listaMonedas becomes one row; the three columns below
        // are all read-only, so the user can only select.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${monedaController.listaMonedas}");
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tMonedas);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${img32}"));
        columnBinding.setColumnName("Imagen");
        columnBinding.setEditable(false);
        // Puts the currency name and its abbreviation in parentheses into a single column.
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${moneda} (${abr})"));
        columnBinding.setColumnName("Moneda");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${tipoCambio}"));
        columnBinding.setColumnName("Tipo Cambio");
        // BigDecimal is a Number, so the table renders the rate with its default right-aligned
        // number renderer.
        columnBinding.setColumnClass(java.math.BigDecimal.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        // Links monedaSel to the table's selected row in both directions, so row changes made in
        // code or by the user reach seleccionar.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${monedaSel}"), tMonedas, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tMonedas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tMonedasMouseClicked(evt);
            }
        });
        tMonedas.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tMonedasKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tMonedas);
        // Columns exist only once the table binding is bound; columns 0 and 2 get fixed widths so
        // the name column takes any extra space, and column 0 draws img32 as an icon.
        if (tMonedas.getColumnModel().getColumnCount() > 0) {
            tMonedas.getColumnModel().getColumn(0).setMinWidth(80);
            tMonedas.getColumnModel().getColumn(0).setPreferredWidth(80);
            tMonedas.getColumnModel().getColumn(0).setMaxWidth(80);
            tMonedas.getColumnModel().getColumn(0).setCellRenderer(new jalralio.sutil.renderer.JalralioIconCellRenderer());
            tMonedas.getColumnModel().getColumn(2).setMinWidth(120);
            tMonedas.getColumnModel().getColumn(2).setPreferredWidth(120);
            tMonedas.getColumnModel().getColumn(2).setMaxWidth(120);
        }

        bAceptar.setFont(new java.awt.Font("Liberation Sans", 1, 14)); // NOI18N
        bAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/semoneda/resources/select24.png"))); // NOI18N
        bAceptar.setMnemonic('A');
        bAceptar.setText("Aceptar");
        bAceptar.setName("bAceptar"); // NOI18N
        bAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAceptarActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pContLayout = new javax.swing.GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(bAceptar)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bAceptar)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pCont, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Binds the selection binding added above; this must happen before abrir selects row 0, or
        // that selection would not reach monedaSel.
        bindingGroup.bind();

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tMonedasKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tMonedasKeyPressed
        // Enter confirms only when a row is selected.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if(tMonedas.getSelectedRow() != -1){
                seleccionar();
            }
        }
    }//GEN-LAST:event_tMonedasKeyPressed

    private void tMonedasMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tMonedasMouseClicked
        // The first click of a double click has already selected the row, so monedaSel is set by
        // the time seleccionar runs.
        if(evt.getClickCount() == 2)
            if(tMonedas.getSelectedRow() != -1)
                seleccionar();
    }//GEN-LAST:event_tMonedasMouseClicked

    private void bAceptarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bAceptarActionPerformed
        // There is no row check here, so seleccionar's own null check shows the message when
        // nothing is selected.
        seleccionar();
    }//GEN-LAST:event_bAceptarActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton bAceptar;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel pCont;
    private javax.swing.JTable tMonedas;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables

}
