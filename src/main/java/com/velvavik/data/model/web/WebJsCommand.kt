/*
 * Turns a command name and a JSON parameter string from page script into a typed command object.
 * find looks up the command type from the name. It then uses Gson to parse the parameters into the
 * payload class for that type and wraps the result in the matching subclass. Callers can then
 * branch on the sealed hierarchy. Each subclass passes its WebJsCommandType to the base
 * constructor, so every instance carries its type tag.
 */
package com.velvavik.data.model.web

import com.google.gson.Gson
import com.velvavik.data.model.enums.WebJsCommandType

/**
 * 封装所有il可能发送的JS交互指令
 *
 * 使用 [WebJsCommand.find] 方法可以根据il传递的 命令字符串 和  参数字符串，定位到指定的指令集合类型，
 * 然后进一步进行细化processing
 *
 * command_parameters json参数对应指令集合
 * */
sealed class WebJsCommand(val type: WebJsCommandType) {

    data class ForwardToNative(val payload: WebForwardToNative.Payload) :
        WebJsCommand(WebJsCommandType.FORWARD_TO_NATIVE)

    //-- LocalStorage
    data class Save(val saveItem: WebLocalStorage.Save) :
        WebJsCommand(WebJsCommandType.SAVE)

    data class Load(val loadItem: WebLocalStorage.Load) :
        WebJsCommand(WebJsCommandType.LOAD)

    data class Delete(val deleteItem: WebLocalStorage.Delete) :
        WebJsCommand(WebJsCommandType.DELETE)

    //-- Action
    data class ShareItem(val item: WebSharedItem) :
        WebJsCommand(WebJsCommandType.SHARE_ITEM)

    /**
     * CanOpenApp and OpenExternalBrowser parse the same WebUrl payload, and only the type tag
     * tells them apart.
     */
    data class CanOpenApp(val url: WebUrl) :
        WebJsCommand(WebJsCommandType.CAN_OPEN_APP)

    data class OpenExternalBrowser(val url: WebUrl) :
        WebJsCommand(WebJsCommandType.OPEN_EXTERNAL_BROWSER)


    companion object {
        /**
         * The when has no else branch, so it must cover every WebJsCommandType constant, and
         * adding a constant requires a new branch here.
         */
        fun find(command: String, parameters: String?): WebJsCommand {
            // A fresh Gson is built on each call, so no parser state is shared between calls.
            val gson = Gson()
            return when (WebJsCommandType.find(command)) {
                WebJsCommandType.FORWARD_TO_NATIVE -> {
                    ForwardToNative(
                        gson.fromJson(parameters, WebForwardToNative.Payload::class.java)
                    )
                }
                WebJsCommandType.SAVE -> {
                    Save(
                        gson.fromJson(parameters, WebLocalStorage.Save::class.java)
                    )
                }
                WebJsCommandType.LOAD -> {
                    Load(
                        gson.fromJson(parameters, WebLocalStorage.Load::class.java)
                    )
                }
                WebJsCommandType.DELETE -> {
                    Delete(
                        gson.fromJson(parameters, WebLocalStorage.Delete::class.java)
                    )
                }
                WebJsCommandType.SHARE_ITEM -> {
                    ShareItem(
                        gson.fromJson(parameters, WebSharedItem::class.java)
                    )
                }
                WebJsCommandType.CAN_OPEN_APP -> {
                    CanOpenApp(
                        gson.fromJson(parameters, WebUrl::class.java)
                    )
                }
                WebJsCommandType.OPEN_EXTERNAL_BROWSER -> {
                    OpenExternalBrowser(
                        gson.fromJson(parameters, WebUrl::class.java)
                    )
                }
                // This branch never reads parameters.
                WebJsCommandType.UNDEFINED -> {
                    Undefined
                }
            }
        }
    }

    /**
     * Every UNDEFINED result is this one shared instance, with no payload.
     */
    object Undefined : WebJsCommand(WebJsCommandType.UNDEFINED)
}
