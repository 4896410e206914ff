package com.syvenor.viewmodel;

/**
 * View model of the local media screens (SMB shares, showcase, IPTV); their work runs through
 * ServerRegistry, ScratchUtils, ServerManager and the local DatabaseHelper.
 */
public class ServerViewModel extends BaseViewModel {
}
