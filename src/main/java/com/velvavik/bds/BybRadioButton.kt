/*
 * Draws a labeled vertical group of radio-style options from a list of strings, leaving the
 * selection to the caller. Each row checks whether its item equals selectedItem and reports taps
 * through setSelectedItem with the row index and the item. Both the row and its icon button call
 * that same callback.
 */
package com.velvavik.bds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.velvavik.bds.theme.themeinterface.MainTheme

/**
 * Selection is matched by string equality. If itemList holds duplicates, every copy matching
 * selectedItem shows as checked. If selectedItem matches nothing, no row is checked.
 */
@Composable
fun BybRadioButton(
    appClient: String,
    mainTheme: MainTheme,
    label: String,
    itemList: List<String>,
    selectedItem: String,
    setSelectedItem: (Int, String) -> Unit,
    onChangeItem:((String) -> String)? = null,
) {
    // Checked radio image depends on the app client
    val radioCheckImageRes: Int = when (appClient) {
        "IS_DONGSEO" -> R.drawable.radio_check_isdongseo
        "BYB" -> R.drawable.radio_check_byb
        "UBORA" -> R.drawable.radio_check_ubora
        "HANYANG" -> R.drawable.radio_check_sujain
        else -> R.drawable.radio_check_byb
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = mainTheme.colors().gray800Body1,
            style = mainTheme.typography().label2Bold
        )
        // An empty list gives the range 0..-1, which has no steps, so only the label is drawn. A
        // size of 3 gives idx 0, 1 and 2.
        for (idx in 0..(itemList.size -1)) {
            val item = itemList[idx]
            val isSelected = (selectedItem == item)

            // selectable makes the whole row tappable and gives it radio-button semantics. Tapping
            // a row that is already selected sends the same index and item again.
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = {
                            setSelectedItem(idx, item)
                        }
                    ),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isChecked is ignored, so tapping a checked icon reselects the item instead of
                // unchecking it.
                IconToggleButton(
                    checked = isSelected,
                    onCheckedChange = { isChecked ->
                        setSelectedItem(idx, item)
                    },
                    modifier = Modifier.size(24.dp),
                ) {
                    // Uses the same equality as isSelected to choose between the client's checked
                    // image and the shared unchecked one.
                    Image(
                        painter = painterResource(if (selectedItem == item) radioCheckImageRes else R.drawable.radio_uncheck),
                        contentDescription = stringResource(R.string.description_radio_button)
                    )
                }

                // onChangeItem changes only the shown text; the callback still receives the raw
                // item.
                Text(
                    text = (if (onChangeItem != null) onChangeItem(item) else item),
                    color = mainTheme.colors().gray900Title,
                    style = mainTheme.typography().body2Regular
                )
            }
        }
    }

}
