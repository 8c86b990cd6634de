/*
 * Turns newline-separated text into checklist items that all share one checked flag. The items are
 * kept in insertion order in a LinkedHashSet, so items equal under the item's equals and hashCode
 * are stored once. It can tell whether every item is checked, or rebuild text from only the
 * checked ones.
 */
package com.renlera.pcp.domain;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;

public class ChecklistBateria implements Serializable {

    private Set<ItemBateriaChecklist> itens = new LinkedHashSet<ItemBateriaChecklist>();

    public ChecklistBateria(String itensAsString, boolean checked) {
        super();
        // Null text leaves the checklist empty instead of failing.
        if (itensAsString == null) {
            return;
        }
        try (Scanner scanner = new Scanner(itensAsString)) {
            scanner.useDelimiter("\n");
            while (scanner.hasNext()) {
                String descricao = scanner.next();
                // Skips blank lines and one-character lines, such as a lone \r left between CRLF
                // line breaks after splitting on \n.
                if (descricao.length() <= 1)
                    continue;

                ItemBateriaChecklist item = new ItemBateriaChecklist();
                item.setDescricao(descricao);
                item.setChecked(checked);
                this.itens.add(item);
            }
        }
    }

    public Set<ItemBateriaChecklist> getItens() {
        return itens;
    }

    public void addItens(Set<ItemBateriaChecklist> itens) {
        for (ItemBateriaChecklist itemBateriaChecklist : itens) {
            getItens().add(itemBateriaChecklist);
        }
    }

    /**
     * An empty checklist counts as fully checked.
     */
    public boolean hasAllItensChecked() {
        for (ItemBateriaChecklist item : getItens()) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public String getCheckedItensAsString() {
        StringBuilder result = new StringBuilder();
        for (ItemBateriaChecklist item : getItens()) {
            if (!item.isChecked())
                continue;
            // Each checked description is followed by \n, the separator the constructor splits on;
            // with nothing checked the result is an empty string.
            result.append(item.getDescricao()).append("\n");
        }
        return result.toString();
    }
}
