/*
 * Swing window for practising binary search over a sorted, randomly thinned list of student names:
 * the user types indices into the field or presses Automatik, and every lookup is printed with its
 * index and name. reset builds a new Schuelerkartei of the selected size, picks a target name and
 * clears the log. Manual input and the automatic search both count lookups in anzahl and set
 * gefunden when the shown name equals the target. The automatic path calls back into getAnzahl,
 * getName and compare, so it shares the logging and counting of manual input.
 */
package drarotor;

public class GUI extends javax.swing.JFrame {
    /**
     * Current card file; every reset replaces it, so an index typed earlier may point to a
     * different name afterwards.
     */
    private Schuelerkartei schülerkartei;
    /**
     * Name being searched for, drawn in reset; when the checkbox is cleared it may be absent from
     * the card file.
     */
    private String zuSuchenderSchüler;
    /**
     * Set once a lookup shows the target; the next Enter in the input field then starts a new
     * round instead of probing.
     */
    private boolean gefunden;
    /**
     * Number of lookups in the current round, printed as the step count when the target is hit.
     */
    private int anzahl;

    public GUI() {
        // Components must exist before the checkbox and the max button are touched, and reset
        // needs the radio buttons to choose the list size.
        initComponents();
        nurVorhandeEintraege.setSelected(true);
        // The last size option shows the total number of loaded entries, e.g. 1200 if the data
        // file holds 1200 valid rows.
        radioButtonMax.setText(Integer.toString(Schuelerkartei.getMaxSize()));
        // Builds the first card file and target so the window works before any button is pressed.
        reset(null);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // All five size buttons and the reset button are wired to reset, so choosing a size
        // immediately starts a new round.
        buttonGroupSize = new javax.swing.ButtonGroup();
        radioButton50 = new javax.swing.JRadioButton();
        radioButton100 = new javax.swing.JRadioButton();
        radioButton500 = new javax.swing.JRadioButton();
        radioButton1000 = new javax.swing.JRadioButton();
        radioButtonMax = new javax.swing.JRadioButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();
        buttonReset = new javax.swing.JButton();
        eingabefeld = new javax.swing.JTextField();
        buttonAutomatik = new javax.swing.JButton();
        labelBereich = new javax.swing.JLabel();
        nurVorhandeEintraege = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Binäre Suche");

        // The group keeps exactly one size button selected, which the if-chain in reset relies on.
        buttonGroupSize.add(radioButton50);
        radioButton50.setText("50");
        radioButton50.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        buttonGroupSize.add(radioButton100);
        radioButton100.setText("100");
        radioButton100.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        buttonGroupSize.add(radioButton500);
        radioButton500.setText("500");
        radioButton500.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        buttonGroupSize.add(radioButton1000);
        // 1000 is preselected, so the first reset builds a 1000-entry list.
        radioButton1000.setSelected(true);
        radioButton1000.setText("1000");
        radioButton1000.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        buttonGroupSize.add(radioButtonMax);
        radioButtonMax.setText("xxx");
        radioButtonMax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        textArea.setEditable(false);
        textArea.setColumns(20);
        textArea.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        textArea.setRows(5);
        // The area is disabled to block interaction, and its disabled text colour is set to black
        // so the log stays readable.
        textArea.setDisabledTextColor(new java.awt.Color(0, 0, 0));
        textArea.setEnabled(false);
        jScrollPane1.setViewportView(textArea);

        buttonReset.setFont(new java.awt.Font("sansserif", 0, 12)); // NOI18N
        buttonReset.setText("reset");
        buttonReset.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset(evt);
            }
        });

        // Enter in the field submits one index as a manual lookup.
        eingabefeld.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eingabefeldActionPerformed(evt);
            }
        });

        buttonAutomatik.setFont(new java.awt.Font("sansserif", 0, 12)); // NOI18N
        buttonAutomatik.setText("Automatik");
        buttonAutomatik.setMargin(new java.awt.Insets(0, 0, 0, 0));
        buttonAutomatik.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonAutomatikActionPerformed(evt);
            }
        });

        labelBereich.setFont(new java.awt.Font("sansserif", 0, 10)); // NOI18N
        labelBereich.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        labelBereich.setText("(0 ... 999)");
        labelBereich.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelBereich.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        nurVorhandeEintraege.setText("nur Vorhandene Einträge");

        // Size buttons, reset, Automatik and the input field share one row with the range label
        // below the field; the checkbox sits above and the log below at a fixed height of 406.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(radioButton50)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(radioButton100)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(radioButton500)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(radioButton1000)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(radioButtonMax)
                        .addGap(18, 18, 18)
                        .addComponent(buttonReset, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonAutomatik, javax.swing.GroupLayout.PREFERRED_SIZE, 87, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(labelBereich, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(eingabefeld, javax.swing.GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)))
                    .addComponent(nurVorhandeEintraege))
                .addContainerGap(13, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nurVorhandeEintraege)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(radioButton50)
                    .addComponent(radioButton100)
                    .addComponent(radioButton500)
                    .addComponent(radioButton1000)
                    .addComponent(radioButtonMax)
                    .addComponent(buttonReset, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonAutomatik, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(eingabefeld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelBereich)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 406, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

// Reset mit neuer Auswahl des Bereichs

    private void reset(java.awt.event.ActionEvent evt) {
        // The final else covers the max button and uses every loaded entry.
        if (radioButton50.isSelected()) {
            schülerkartei = new Schuelerkartei(50);
        } else if (radioButton100.isSelected()) {
            schülerkartei = new Schuelerkartei(100);
        } else if (radioButton500.isSelected()) {
            schülerkartei = new Schuelerkartei(500);
        } else if (radioButton1000.isSelected()) {
            schülerkartei = new Schuelerkartei(1000);
        } else {
            schülerkartei = new Schuelerkartei();
        }
        // Shows the valid index range, e.g. size 50 gives (0 ... 49).
        labelBereich.setText("(0 ... " + (schülerkartei.size()-1) + ")");
        // With the checkbox set the target is always a name from the list; otherwise it may be a
        // mixed name, and the membership check in the next line tells the user whether it can be
        // found at all.
        zuSuchenderSchüler = schülerkartei.getRandom(nurVorhandeEintraege.isSelected());
        textArea.setText("Suche " + zuSuchenderSchüler + (schülerkartei.schülerInKartei(zuSuchenderSchüler) ? "" : " (nicht in der Kartei)") +".\n\n");
        // Selecting the old text lets the next typed index replace it.
        eingabefeld.selectAll();
        eingabefeld.requestFocus();
        gefunden = false;
        anzahl = 0;
    }

// Eingabe einer Zahl

    private void eingabefeldActionPerformed(java.awt.event.ActionEvent evt) {
        // After a hit, Enter does not probe again but starts a new round with the same settings.
        if (gefunden) {
            reset(null);
        } else try {
                // Integer.decode also accepts forms such as 0x1F or 017; text that is not a number
                // throws and is ignored, leaving the log and the count unchanged.
                int n = Integer.decode(eingabefeld.getText());
                // Indices outside 0 to size-1 are ignored and do not count as a step.
                if (n >= 0 && n < schülerkartei.size()) {
                    String name = schülerkartei.getName(n);
                    anzahl++;
                    // The index is right-aligned to width four, e.g. 7 prints as three spaces, 7
                    // and a colon before the name.
                    textArea.append(String.format("%4d: %s", n, name));
                    if (name.equals(zuSuchenderSchüler)) {
                        // On a hit the birth date and the running step count are appended, e.g.
                        // five lookups end in "- 5 Schritte".
                        textArea.append(" " + schülerkartei.getGeburtsdatum(n) + " - " + anzahl + " Schritte\n");
                        gefunden = true;
                    }
                    textArea.append("\n");
                }
            } catch (NumberFormatException e) {
            }
        eingabefeld.selectAll();
        eingabefeld.requestFocus();
    }

// Start des Automatik-Algorithmus

    private void buttonAutomatikActionPerformed(java.awt.event.ActionEvent evt) {
        // Only the step counter restarts; earlier manual lookups stay in the log and gefunden
        // keeps its value.
        anzahl = 0;
        automatik(zuSuchenderSchüler);
    }

// Rückmeldung an den Algorithmus

    protected int getAnzahl() {
        // Returns the number of entries, not the step count; automatik uses it for its upper
        // bound.
        return schülerkartei.size();
    }

    /**
     * Each call increments anzahl and logs one line exactly like manual input, so the printed step
     * count equals the number of probes; n must lie between 0 and size-1.
     */
    protected String getName(int n) {
        String name = schülerkartei.getName(n);
        anzahl++;
        textArea.append(String.format("%4d: %s", n, name));
        if (name.equals(zuSuchenderSchüler)) {
            textArea.append(" " + schülerkartei.getGeburtsdatum(n) + " - " + anzahl + " Schritte\n");
            gefunden = true;
        }
        textArea.append("\n");
        return name;
    }

    private String getGeburtsdatum(int n) {
        return schülerkartei.getGeburtsdatum(n);
    }

// Vergleich zweier Namen

    public static int compare(String s1, String s2) {
        // Uses the same comparison the list was sorted with; binary search only works when both
        // orders agree.
        return Schuelerkartei.compare(s1, s2);
    }

// Platz für den Algorithmus

    public void automatik(String zuSuchenderSchüler) {
        // binäre Suche, jeder Aufruf von getName zählt als Schritt
        int von = 0, bis = getAnzahl()-1;  // erstes und letztes Element im Teil-Array
        // Each pass halves the range von..bis; with 1000 entries the first probe is (0+999)/2 =
        // 499, and at most 10 probes are needed because 2^10 = 1024 exceeds 1000. If the target is
        // absent the loop ends once von passes bis, with every probe logged.
        while (von <= bis) {
            int n = (von+bis)/2;
            // A negative result means the target sorts before the probed name.
            int vgl = compare(zuSuchenderSchüler, getName(n));
            if (vgl < 0)  bis = n-1;  // vordere Hälfte weiter untersuchen
            else if (vgl > 0)  von = n+1;  // hintere Hälfte weiter untersuchen
            else return;  // gefunden!
        }
    }

// Variablendeklaration

    private javax.swing.JButton buttonAutomatik;
    private javax.swing.ButtonGroup buttonGroupSize;
    private javax.swing.JButton buttonReset;
    private javax.swing.JTextField eingabefeld;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel labelBereich;
    private javax.swing.JCheckBox nurVorhandeEintraege;
    private javax.swing.JRadioButton radioButton100;
    private javax.swing.JRadioButton radioButton1000;
    private javax.swing.JRadioButton radioButton50;
    private javax.swing.JRadioButton radioButton500;
    private javax.swing.JRadioButton radioButtonMax;
    private javax.swing.JTextArea textArea;

// Hauptprogramm

    public static void main(String args[]) {
        // Creates and shows the window on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new GUI().setVisible(true);
            }
        });
    }
}
