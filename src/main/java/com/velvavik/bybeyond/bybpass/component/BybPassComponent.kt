/*
 * Reusable Jetpack Compose pieces for the pass feature's screens: cards, rows, a terms bottom
 * sheet and a round manual door-open button. None of these composables keeps state of its own.
 * Each one draws from the values it is given and reports taps through its lambda parameters, so
 * the caller owns every flag and list and recomposes with new values. AgreementTermModal renders
 * one AgreementTerm per term and routes each checkbox change back, by list index, to the caller's
 * agreement list. Colours and text styles come from MainTheme(), and most strings come from
 * resources.
 */
package com.velvavik.bybeyond.bybpass.component

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.velvavik.bds.ButtonSize
import com.velvavik.bds.BybButton
import com.velvavik.bds.BybCheck
import com.velvavik.bybeyond.R
import com.velvavik.bybeyond.theme.MainTheme
import com.velvavik.data.response.TermsListResponseItem
import com.velvavik.extensions.toSp
import com.velvavik.util.DevLog

/**
 * Shows the warning guide resource text inside a white card with a thin info-coloured frame and
 * 8dp rounded corners.
 */
@Composable
fun WarningGuideDescription() {
    // Padding before the border leaves a 16dp margin outside the frame. The padding after the
    // background becomes the 12dp/16dp inner spacing, so reordering these modifiers would move the
    // frame.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .border(
                width = 1.dp,
                color = MainTheme().colors().info200,
                shape = RoundedCornerShape(8.dp)
            )
            .fillMaxWidth()
            .background(
                MainTheme().colors().white,
                RoundedCornerShape(8.dp)
            )
            .padding(
                start = 12.dp,
                top = 16.dp,
                end = 12.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
        horizontalAlignment = Alignment.Start
    ) {
        // The 16sp line height is set on a copy of the caption style, so the shared theme style
        // itself is left unchanged.
        Text(
            text = stringResource(id = R.string.warning_guide_description),
            color = MainTheme().colors().gray800Body1,
            style = MainTheme().typography().caption1Regular.copy(
                lineHeight = 16.sp
            )
        )
    }
}

/**
 * Tappable banner with the pass title and the subscription date. subscribeDate is inserted as the
 * format argument of the date string resource, so it appears exactly as the caller formats it.
 */
@Composable
fun SubscribedStatusBanner(
    subscribeDate: String,
    onClick: () -> Unit
) {

    val context = LocalContext.current
    // Offset.Infinite.x is positive infinity, which linearGradient resolves to the drawing width.
    // The gradient therefore runs from the right edge at y = 360px toward (560px, 0); on a
    // 1080px-wide banner that is from (1080, 360) to (560, 0).
    val gradient = Brush.linearGradient(
        listOf(Color(0xFFE9EEB5), Color(0xFF0173DD)),
        start = Offset(Offset.Infinite.x, 360F),
        end = Offset(560F, 0F)
    )
    // The whole row is the click target, and the gradient is painted at 0.8 alpha. The 60dp
    // minimum height lets the banner grow taller if the text needs more room.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 60.dp)
            .background(gradient, RectangleShape, 0.8F)
            .clickable(onClick = onClick)
            .padding(
                horizontal = 20.dp,
                vertical = 8.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(0.8F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts pass 22F through the toSp extension and use the result as the font size,
            // which overrides the size in their typography styles.
            Text(
                text = stringResource(R.string.bybpass_title),
                modifier = Modifier.padding(
                    horizontal = 1.dp,
                    vertical = 4.dp
                ),
                color = MainTheme().colors().white,
                style = MainTheme().typography().caption1Bold,
                fontSize = 22F.toSp(context).sp
            )
            Text(
                text = stringResource(id = R.string.bybpass_subscribe_date, subscribeDate),
                modifier = Modifier.padding(
                    horizontal = 1.dp,
                    vertical = 4.dp
                ),
                color = MainTheme().colors().white,
                style = MainTheme().typography().caption1Regular,
                fontSize = 22F.toSp(context).sp
            )
        }
    }
}

/**
 * Bottom sheet that asks the user to accept every listed term before subscribing.
 * termsAgreementList is read by the same index as termsList, so it must hold at least as many
 * entries as termsList; otherwise termsAgreementList[index] throws IndexOutOfBoundsException.
 * Extra entries still count toward allAgreed.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun AgreementTermModal(
    sheetState: SheetState,
    termsAgreementList: List<Boolean>,
    termsList: List<TermsListResponseItem>,
    onChangedState: (index: Int, state: Boolean) -> Unit,
    onDismissRequest: () -> Unit,
    onClearClicked: () -> Unit,
    onShowDetailClicked: (String) -> Unit,
    onSubscribeClicked: () -> Unit,
) {

    // True only when every flag is true. For an empty list, all returns true, but the confirm
    // button is not drawn in that case.
    val allAgreed = termsAgreementList.all { it }

    // Swiping the sheet down or tapping outside it calls onDismissRequest. The close icon in the
    // header calls onClearClicked instead, so the caller can handle the two paths differently.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        containerColor = MainTheme().colors().white
    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 11.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The 0.8/0.2 weights split the header width between the fixed title text and the
            // right-aligned close icon.
            Text(
                text = "이용약관 동의",
                modifier = Modifier.weight(0.8F),
                style = MainTheme().typography().title2Bold
            )

            Row(
                modifier = Modifier.weight(0.2F),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(
                        id = com.velvavik.bds.R.drawable.close
                    ),
                    contentDescription = "close_agreement",
                    modifier = Modifier
                        .clickable { onClearClicked() }
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 20.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "바이비패스를 이용하기 위해서는 아래의\n약관 동의가 필요합니다.",
                modifier = Modifier.padding(
                    bottom = 32.dp
                ),
                style = MainTheme().typography().body1Regular
            )
            // The checked states come from the caller. A checkbox shows its new state only after
            // onChangedState updates termsAgreementList and this sheet recomposes.
            LazyColumn {
                // Each row gets its list position as termsIndex, which is the value reported back
                // through onChangedState. It also gets the term id, which is what
                // onShowDetailClicked receives.
                itemsIndexed(termsList) { index, terms ->
                    AgreementTerm(
                        termsId = terms.id,
                        termsIndex = index,
                        termsTitleText = terms.title,
                        disabledState = false,
                        termsAgreed = termsAgreementList[index],
                        setTermsAgreed = onChangedState,
                        onDetailClicked = onShowDetailClicked
                    )
                }
            }
        }
        // With no terms, an empty padded box takes the button's place, so there is nothing to
        // confirm.
        if (termsList.isEmpty()) {
            Box(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp
                    )
            )
        } else {
            // Enabled only when allAgreed is true. Tapping calls onSubscribeClicked, and the
            // caller decides what then happens to the sheet.
            BybButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp
                    ),
                mainTheme = MainTheme(),
                btnSize = ButtonSize.LARGE,
                text = stringResource(id = R.string.confirm),
                enabled = allAgreed,
                onClickBtn = { onSubscribeClicked() }
            )
        }
        // A fixed 50dp gap closes the sheet in both branches above.
        Spacer(modifier = Modifier.height(50.dp))
    }
}

/**
 * One checkbox row for a term. The checkbox reports (termsIndex, new state) to setTermsAgreed
 * without keeping its own state, and the trailing link text reports termsId to onDetailClicked.
 */
@Composable
fun AgreementTerm(
    termsId: String,
    termsIndex: Int,
    termsTitleText: String,
    disabledState: Boolean,
    termsAgreed: Boolean,
    setTermsAgreed: (index: Int, agreed: Boolean) -> Unit,
    onDetailClicked: (String) -> Unit
) {
    // Writes a debug line with the term id each time this row is composed.
    DevLog.d("@Composable AgreementTerm(termId:$termsId)")
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // checkedState comes only from termsAgreed, so the box keeps its look until the caller
        // passes the changed value back in.
        BybCheck(
            checkedState = termsAgreed,
            disabledState = disabledState,
            onCheckedChange = {
                setTermsAgreed(termsIndex, it)
            },
            appClient = "BYB",
        )
        // terms title
        Row(
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // In this row, disabledState only switches the title to the disabled grey; the same
            // flag is also forwarded to BybCheck above.
            Text(
                text = termsTitleText,
                color = if (disabledState) MainTheme().colors().gray300Disable else MainTheme().colors().gray800Body1,
                textAlign = TextAlign.Start,
                style = MainTheme().typography().caption1Regular
            )
        }
        // terms check link button
        Text(
            text = stringResource(id = R.string.view_main_text),
            color = MainTheme().colors().gray600Body3,
            textAlign = TextAlign.Center,
            style = MainTheme().typography().caption2Regular,
            modifier = Modifier.clickable {
                // The term id is passed here, not its list position.
                onDetailClicked(termsId)
            }
        )
    }
}


/**
 * Status row showing whether the pass is in use. isActivated picks the background, label, label
 * colour and switch image together, and isLoading swaps the switch image for a spinner.
 */
@Composable
fun EnabledBybPass(
    isActivated: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {

    val context = LocalContext.current
    // Example: isActivated = true gives an info100 background, the in-use string in info500 and
    // switch_on_small. False gives the placeholder grey, the not-used string in white and
    // switch_off_small.
    val bgColor = if (isActivated) {
        MainTheme().colors().info100
    } else MainTheme().colors().gray400Placeholder

    val statedMessage = if (isActivated) {
        context.getString(R.string.in_use)
    } else context.getString(R.string.not_used)

    val messageColor = if (isActivated) {
        MainTheme().colors().info500
    } else {
        MainTheme().colors().white
    }
    val switchResource = if (isActivated) {
        R.drawable.switch_on_small
    } else R.drawable.switch_off_small
    // The click handler is attached regardless of isLoading, so onClick also fires while the
    // spinner is showing.
    Row(
        modifier = Modifier
            .background(bgColor)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 15.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = statedMessage,
            color = messageColor,
            style = MainTheme().typography().title2Bold,
            )
        if (isLoading) {
            // The spinner keeps the same 8dp end padding and 28dp height as the 44x28dp switch
            // image it replaces, so the row height does not change between the two states.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(28.dp),
                color = Color(0xFF3CBEFF),
                strokeWidth = 2.dp,
                trackColor = Color(0xFFE0E2E6),
            )
        } else {
            Image(
                painter = painterResource(
                    id = switchResource
                ),
                contentDescription = stringResource(id = R.string.description_switch_button),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(width = 44.dp, height = 28.dp)
            )
        }
    }
}

/**
 * Shows the given drawable stretched to fill a full-width box 135dp tall. imageResource must be a
 * drawable id that painterResource can load.
 */
@Composable
fun EnabledStateBoard(
    imageResource: Int
) {
    Box(
        modifier = Modifier
            .padding(
                top = 8.dp
            )
            .fillMaxWidth()
            .height(135.dp),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = imageResource),
            contentDescription = stringResource(id = R.string.description_passxb_state_1),
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Round manual door-open button with a guide text beside it. isOpen chooses which of two stacked
 * badge layers is visible, and isLoad shows a loading GIF over the closed layer. isEnabledManual
 * picks that closed layer's lock icon and label colour, and onClick fires on any tap of the badge.
 */
@Composable
fun ManualBybPassController(
    isLoad: Boolean,
    isOpen: Boolean,
    isEnabledManual: Boolean,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    val lockResource = if (isEnabledManual) {
        R.drawable.passxb_lock
    } else R.drawable.passxb_lock_inactive

    val colorState = if (isEnabledManual) {
        MainTheme().colors().info500
    } else {
        MainTheme().colors().gray600Body3
    }

    val secondColor = Color.DarkGray
    // Badge sizes: the white circle is 72 - 2 = 70dp, and the icon inside it is 72 - 28 = 44dp.
    val badgeSize = 72.dp
    val badgeShape = CircleShape

    val shadowSize = 2.dp

    // GIF decoding needs ImageDecoder on API 28+, GifDecoder below
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // When isOpen is true the model is null, so this painter loads nothing. Otherwise it loads the
    // loading GIF, which becomes visible only while isLoad is true.
    val gifPainter = rememberAsyncImagePainter(
        model = if (isOpen) null else R.drawable.loading_gif_800,
        imageLoader = imageLoader
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 13.dp,
                vertical = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 바이비패스 수동 조작
        Row(
            modifier = Modifier
                .border(
                    width = 0.5.dp,
                    color = MainTheme().colors().gray300Disable,
                    shape = RoundedCornerShape(4.dp)
                )
                .fillMaxWidth()
                .height(108.dp)
                .padding(
                    horizontal = 13.dp,
                    vertical = 16.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Builds guide1, a line break, guide2 in a bold info-coloured span, a space, and
            // guide3. Only the middle part carries the extra span; the rest uses body2Regular from
            // the Text below.
            val guideText = buildAnnotatedString {
                append(context.getString(R.string.manual_open_door_guide1))
                append('\n')
                withStyle(
                    MainTheme().typography().body2Bold.copy(
                        color = MainTheme().colors().info500
                    ).toSpanStyle()
                ) {
                    append(context.getString(R.string.manual_open_door_guide2))
                }
                append(" ")
                append(context.getString(R.string.manual_open_door_guide3))
            }
            Text(
                text = guideText,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = MainTheme().typography().body2Regular
            )
            // The outer badge is the click target for both layers. It casts an 8px shadow with a
            // fully transparent ambient colour and an opaque spot colour, and clip = false lets
            // that shadow and the unbounded dark-grey ripple extend beyond the circle.
            Box(
                modifier = Modifier
                    .background(Color.Transparent, badgeShape)
                    .size(badgeSize)
                    .align(Alignment.CenterVertically)
                    .graphicsLayer(
                        shadowElevation = 8F,
                        shape = badgeShape,
                        clip = false,
                        ambientShadowColor = Color.Black.copy(alpha = 0F),
                        spotShadowColor = Color.Black.copy(alpha = 1F)
                    )
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple(bounded = false, color = secondColor),
                        onClick = onClick
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Open layer, fully opaque when isOpen and fully transparent otherwise. Both
                // layers stay composed and overlap, and alpha alone decides which one is seen.
                Box(
                    modifier = Modifier
                        .alpha(
                            if (isOpen) 1.0F else 0.0F,
                        )
                        .clip(badgeShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Drawn at alpha 0, so it never shows. Its badgeSize + 4dp size request is
                    // limited to the 72dp badge, and it gives this layer its size, so the centred
                    // white circle below sits in the middle of the badge.
                    Image(
                        painter = rememberAsyncImagePainter(
                            model = R.drawable.loading_gif_800,
                            imageLoader = imageLoader
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(badgeSize + 4.dp)
                            .alpha(0.0F)
                    )
                    Column(
                        modifier = Modifier
                            .clip(badgeShape)
                            .background(MainTheme().colors().white)
                            .size(badgeSize - shadowSize)
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Loads the open-lock animation only while isOpen is true. With a null
                        // model, nothing is loaded while this layer is hidden.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = if (isOpen) R.drawable.passxb_lock_open_8s else null,
                                imageLoader = imageLoader
                            ),
                            contentDescription = stringResource(R.string.description_passxb_manual_lock_open),
                            modifier = Modifier
                                .size(badgeSize - 28.dp)
                                .background(MainTheme().colors().white)
                        )

                        // In this layer the label is always info500, unlike the closed layer,
                        // where the colour follows isEnabledManual.
                        Text(
                            text = "문열림",
                            color = MainTheme().colors().info500,
                            fontSize = 12F.toSp(context).sp,
                            style = MainTheme().typography().label2Bold
                        )
                    }
                }
                // Closed layer, drawn after the open one so it sits on top, and visible only when
                // isOpen is false.
                Box(
                    modifier = Modifier
                        .alpha(
                            if (isOpen) 0.0F else 1.0F,
                        )
                        .clip(badgeShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier
                            .clip(badgeShape)
                            .background(MainTheme().colors().white)
                            .size(badgeSize - shadowSize)
                            .align(Alignment.Center),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Static lock drawable chosen by isEnabledManual: passxb_lock when
                        // enabled, passxb_lock_inactive otherwise.
                        Image(
                            painter = painterResource(id = lockResource),
                            contentDescription = stringResource(R.string.description_passxb_manual_lock_open),
                            modifier = Modifier
                                .size(badgeSize - 28.dp)
                        )

                        Text(
                            text = "문열림",
                            modifier = Modifier.background(Color.Transparent),
                            color = colorState,
                            fontSize = 12F.toSp(context).sp,
                            style = MainTheme().typography().label2Bold
                        )
                    }
                    // The loading GIF overlays the closed badge only while isLoad is true. When
                    // isOpen is true this whole layer is already transparent, so isLoad has no
                    // visible effect then.
                    Image(
                        painter = gifPainter,
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .alpha(if (isLoad) 1.0F else 0.0F,)
                    )
                }

            }
        }
    }
}

/**
 * Permission row with a title, an optional description and a caller-supplied trailing composable.
 * The red alert icon shows only while isOn is false, and tapping anywhere on the row calls
 * onClick.
 */
@Composable
fun EssentialPermissionItem(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    isOn: Boolean,
    suffix: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // Writes a debug line with the title and on/off state each time the row is composed.
    DevLog.d("title: $title / isOn: $isOn")
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                start = 12.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(0.7F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Alpha 0 hides the alert when isOn is true but keeps its 30dp slot, so the title
                // starts at the same x position in both states.
                Box(
                    modifier = modifier
                        .width(30.dp)
                        .alpha(if (isOn) 0.0F else 1.0F),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.alert_red),
                        contentDescription = stringResource(id = R.string.description_check_red_small),
                        modifier = Modifier
                            .width(14.dp)
                            .height(14.dp)
                            .align(Alignment.Center)
                    )
                }

                Text(
                    text = title,
                    color = MainTheme().colors().gray800Body1,
                    style = MainTheme().typography().label2Bold
                )
            }
            // The 8dp gap exists only when there is a description, so a row without one has no
            // extra space under the title.
            Spacer(modifier = Modifier
                .height(if (description != null) 8.dp else 0.dp))
            // Animates the description in and out when it changes between null and a value. During
            // the exit animation, description is already null, so the text falls back to an empty
            // string.
            AnimatedVisibility(visible = description != null) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A 30dp indent matching the alert slot, so the description lines up under the
                    // title text.
                    Spacer(modifier = modifier.width(30.dp))
                    Text(
                        text = description ?: "",
                        color = MainTheme().colors().gray800Body1,
                        style = MainTheme().typography().caption2Regular,
                    )
                }
            }
        }
        // The trailing slot gets a 0.3 share of the row's width, against 0.7 for the text column,
        // and right-aligns whatever suffix draws.
        Column(
            modifier = Modifier.weight(0.3F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            suffix()
        }
    }
}

/**
 * Full-width image that opens a fixed web address through an ACTION_VIEW intent when tapped. If no
 * installed app can handle the intent, startActivity throws ActivityNotFoundException.
 */
@Composable
fun DescriptionLinkContainer() {
    val context = LocalContext.current
    Image(
        painter = painterResource(id = R.drawable.passxb_description_link),
        contentDescription = stringResource(id = R.string.description_passxb_description_link),
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data =
                    Uri.parse("https://www.notion.so/00000000000000000000000000000000")
                context.startActivity(intent)
            }
    )
}

/**
 * Alert icon followed by the permission guide text, in a full-width row with a fixed 64dp height
 * that includes 8dp of top padding. The row does not grow with longer text.
 */
@Composable
fun DescriptionContainer() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(
                start = 19.dp,
                top = 8.dp,
                end = 19.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = R.drawable.alert_mini),
            contentDescription = stringResource(id = R.string.description_alert_mini)
        )
        // A 9dp gap separates the icon from the guide text.
        Spacer(modifier = Modifier.width(9.dp))
        Text(
            text = stringResource(R.string.guide_passxb_permission),
            style = MainTheme().typography().caption1Regular
        )
    }
}
