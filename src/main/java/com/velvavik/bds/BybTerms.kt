/*
 * Renders a terms-agreement block: a shaded "agree to all" row with a checkbox, then a lazy list
 * with one row per terms entry. State is hoisted to the caller, which owns the Terms list and the
 * all-agreed flag and receives every change through setAllAgreedState and setTermsAgreed(index,
 * checked); the code shown only reads the list. Each row shows its title with a required or
 * optional suffix, a checkbox, and a link that reports the terms id through
 * onClickViewMainTextBtn. The all-agreed checkbox is not derived from the list here, so the
 * callbacks' owner must keep the two consistent.
 */
package com.velvavik.bds

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velvavik.bds.theme.themeinterface.MainTheme
import com.velvavik.bds.util.model.Terms

/**
 * Category value that TermsList matches exactly to single out promotion terms.
 */
const val RECEIVE_PROMOTION = "Receive_Promotion"

/**
 * disabledState applies to the all-agree checkbox and to every row unless overridden. A non-null
 * specificItemDisabledState replaces it only for rows whose category equals RECEIVE_PROMOTION. For
 * example, disabledState true with specificItemDisabledState false leaves promotion rows enabled
 * while the all-agree row and the other terms stay disabled.
 */
@Composable
fun BybTerms(
    mainTheme: MainTheme,
    appClient: String,
    termsList: SnapshotStateList<Terms>,
    disabledState: Boolean,
    specificItemDisabledState: Boolean? = null,
    allAgreedState: Boolean,
    setAllAgreedState: (Boolean) -> Unit,
    setTermsAgreed: (Int, Boolean) -> Unit,
    onClickViewMainTextBtn: (String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(mainTheme.colors().gray100Bg2),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BybCheck(
                    appClient = appClient,
                    disabledState = disabledState,
                    checkedState = allAgreedState,
                    onCheckedChange = setAllAgreedState
                )
                Text(
                    modifier = Modifier.padding(start = 12.dp),
                    text = stringResource(id = R.string.full_agreement),
                    style = mainTheme.typography().title3Bold,
                    color = mainTheme.colors().gray900Title,
                    textAlign = TextAlign.Start
                )
            }
        }

        // Arguments are passed by position, so their order must follow the TermsList parameter
        // list.
        TermsList(
            mainTheme,
            appClient,
            termsList,
            disabledState,
            specificItemDisabledState,
            setTermsAgreed,
            onClickViewMainTextBtn
        )
    }
}

@Composable
private fun TermsList(
    mainTheme: MainTheme,
    appClient: String,
    termsList: List<Terms>,
    disabledState: Boolean,
    specificItemDisabledState: Boolean? = null,
    setTermsAgreed: (Int, Boolean) -> Unit,
    onClickViewMainTextBtn: (String) -> Unit
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Rows are produced by position without keys, so the index handed to setTermsAgreed is the
        // item's position in termsList at the time it is composed.
        items(
            count = termsList.count()
        ) { index ->
            val requiredText = stringResource(
                id = if (termsList[index].required) R.string.required else R.string.options
            )
            // The suffix is appended after a space, e.g. a required entry titled Privacy becomes
            // "Privacy " followed by the required string resource.
            val titleText = "${termsList[index].title} $requiredText"
            // Promotion terms use their own disabled state when one is given
            val itemDisabledState =
                if (termsList[index].category == RECEIVE_PROMOTION && specificItemDisabledState != null) specificItemDisabledState
                else disabledState
            TermsListItem(
                mainTheme,
                appClient,
                termsList[index].id,
                index,
                titleText,
                itemDisabledState,
                termsList[index].agreed,
                setTermsAgreed,
                onClickViewMainTextBtn
            )
        }
    }
}

@Composable
private fun TermsListItem(
    mainTheme: MainTheme,
    appClient: String,
    termsId: String,
    termsIndex: Int,
    termsTitleText: String,
    disabledState: Boolean,
    termsAgreed: Boolean,
    setTermsAgreed: (Int, Boolean) -> Unit,
    onClickViewMainTextBtn: (String) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),

        verticalAlignment = Alignment.CenterVertically
    ) {

        // Keyed on both the callback and the index, this lambda is reused across recompositions
        // and rebuilt only when either changes; the row at index 2 reports setTermsAgreed(2,
        // isChecked).
        val onCheckedChange: (Boolean) -> Unit = remember(setTermsAgreed, termsIndex) {
            { isChecked -> setTermsAgreed(termsIndex, isChecked) }
        }

        BybCheck(
            appClient = appClient,
            disabledState = disabledState,
            checkedState = termsAgreed,
            onCheckedChange = onCheckedChange
        )

        // weight(1f) gives the title all the width left over by the checkbox and link, which keeps
        // the link pinned to the row's end.
        Row (
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.Top,
        ){
            Text(
                text = termsTitleText,
                style = mainTheme.typography().caption1Regular,
                color = if (disabledState) mainTheme.colors().gray300Disable else mainTheme.colors().gray800Body1,
                textAlign = TextAlign.Start
            )
        }

        // Same remember pattern, but the link reports the terms id rather than the index, so
        // opening the main text does not depend on list position.
        val onClick: () -> Unit = remember(onClickViewMainTextBtn, termsId) {
            { onClickViewMainTextBtn(termsId) }
        }

        Text(
            modifier = Modifier
                .clickable(onClick = onClick),
            text = stringResource(id = R.string.view_main_text),
            style = mainTheme.typography().caption2Regular,
            color = mainTheme.colors().gray600Body3,
            textAlign = TextAlign.Center
        )
    }
}
