/*
 * Plugin entry point that builds every manager, wires commands and listeners to them, and writes
 * state out on shutdown. onEnable creates the eighteen managers first, then binds thirty command
 * names to handlers that each serve as both executor and tab completer, then registers eight event
 * listeners, and finally hooks a PlaceholderAPI expansion when that plugin is enabled. Handlers
 * and listeners receive this plugin and reach shared state only through the getters, so the
 * managers are the one store they share. onDisable cancels pending teleports and then saves all
 * player data.
 */
package com.dordaza.smpessentials;

import com.dordaza.smpessentials.commands.AfkCommand;
import com.dordaza.smpessentials.commands.BackCommand;
import com.dordaza.smpessentials.commands.BanCommand;
import com.dordaza.smpessentials.commands.BossbarCommand;
import com.dordaza.smpessentials.commands.DelHomeCommand;
import com.dordaza.smpessentials.commands.FlyCommand;
import com.dordaza.smpessentials.commands.GodCommand;
import com.dordaza.smpessentials.commands.HomeCommand;
import com.dordaza.smpessentials.commands.InvseeCommand;
import com.dordaza.smpessentials.commands.KickCommand;
import com.dordaza.smpessentials.commands.MainCommand;
import com.dordaza.smpessentials.commands.MsgCommand;
import com.dordaza.smpessentials.commands.MuteCommand;
import com.dordaza.smpessentials.commands.NickCommand;
import com.dordaza.smpessentials.commands.PvpCommand;
import com.dordaza.smpessentials.commands.ReplyCommand;
import com.dordaza.smpessentials.commands.RtpCommand;
import com.dordaza.smpessentials.commands.ScoreboardCommand;
import com.dordaza.smpessentials.commands.SeenCommand;
import com.dordaza.smpessentials.commands.SetHomeCommand;
import com.dordaza.smpessentials.commands.SetSpawnCommand;
import com.dordaza.smpessentials.commands.SpawnCommand;
import com.dordaza.smpessentials.commands.TempbanCommand;
import com.dordaza.smpessentials.commands.TpAcceptCommand;
import com.dordaza.smpessentials.commands.TpDenyCommand;
import com.dordaza.smpessentials.commands.TpaCommand;
import com.dordaza.smpessentials.commands.UnbanCommand;
import com.dordaza.smpessentials.commands.UnmuteCommand;
import com.dordaza.smpessentials.commands.VanishCommand;
import com.dordaza.smpessentials.commands.WarnCommand;
import com.dordaza.smpessentials.listeners.PlayerChatListener;
import com.dordaza.smpessentials.listeners.PlayerCommandListener;
import com.dordaza.smpessentials.listeners.PlayerDamageListener;
import com.dordaza.smpessentials.listeners.PlayerDeathListener;
import com.dordaza.smpessentials.listeners.PlayerJoinListener;
import com.dordaza.smpessentials.listeners.PlayerMoveListener;
import com.dordaza.smpessentials.listeners.PlayerQuitListener;
import com.dordaza.smpessentials.listeners.PvpListener;
import com.dordaza.smpessentials.managers.AFKManager;
import com.dordaza.smpessentials.managers.BackManager;
import com.dordaza.smpessentials.managers.BossbarManager;
import com.dordaza.smpessentials.managers.ConfigManager;
import com.dordaza.smpessentials.managers.CooldownManager;
import com.dordaza.smpessentials.managers.DataManager;
import com.dordaza.smpessentials.managers.FlyManager;
import com.dordaza.smpessentials.managers.HomeManager;
import com.dordaza.smpessentials.managers.JoinQuitManager;
import com.dordaza.smpessentials.managers.MessagingManager;
import com.dordaza.smpessentials.managers.ModerationManager;
import com.dordaza.smpessentials.managers.NickManager;
import com.dordaza.smpessentials.managers.PvpManager;
import com.dordaza.smpessentials.managers.ScoreboardManager;
import com.dordaza.smpessentials.managers.SeenManager;
import com.dordaza.smpessentials.managers.TeleportManager;
import com.dordaza.smpessentials.managers.TpaManager;
import com.dordaza.smpessentials.managers.VanishManager;
import com.dordaza.smpessentials.placeholders.SMPEssentialsPlaceholders;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SpunkySMPEssentials extends JavaPlugin {

    /**
     * Each manager is created once in onEnable and kept for the plugin's lifetime; the getters
     * below return these same instances, so every field reads null until onEnable has assigned it.
     */
    private ConfigManager configManager;
    private DataManager dataManager;
    private CooldownManager cooldownManager;
    private AFKManager afkManager;
    private BackManager backManager;
    private BossbarManager bossbarManager;
    private HomeManager homeManager;
    private JoinQuitManager joinQuitManager;
    private MessagingManager messagingManager;
    private ModerationManager moderationManager;
    private NickManager nickManager;
    private PvpManager pvpManager;
    private ScoreboardManager scoreboardManager;
    private SeenManager seenManager;
    private TeleportManager teleportManager;
    private TpaManager tpaManager;
    private VanishManager vanishManager;
    private FlyManager flyManager;

    @Override
    public void onEnable() {
        // Managers are built before any command or listener, so those find non-null managers
        // through the getters when constructed or run. ConfigManager and DataManager are created
        // first, so they are the ones every later constructor can rely on; a constructor that
        // looks up a manager through a getter sees null for any created after it, so reordering
        // these lines changes what each can use. CooldownManager is the only one given no plugin
        // reference.
        configManager = new ConfigManager(this);
        dataManager = new DataManager(this);
        cooldownManager = new CooldownManager();
        afkManager = new AFKManager(this);
        backManager = new BackManager(this);
        bossbarManager = new BossbarManager(this);
        homeManager = new HomeManager(this);
        joinQuitManager = new JoinQuitManager(this);
        messagingManager = new MessagingManager(this);
        moderationManager = new ModerationManager(this);
        nickManager = new NickManager(this);
        pvpManager = new PvpManager(this);
        scoreboardManager = new ScoreboardManager(this);
        seenManager = new SeenManager(this);
        teleportManager = new TeleportManager(this);
        tpaManager = new TpaManager(this);
        vanishManager = new VanishManager(this);
        flyManager = new FlyManager(this);

        // Each name must be declared among this plugin's commands, since getCommand finds only
        // declared ones. One handler instance per name serves every sender for as long as the
        // plugin is enabled.
        registerCommand("smpessentials", new MainCommand(this));
        registerCommand("spawn", new SpawnCommand(this));
        registerCommand("back", new BackCommand(this));
        registerCommand("sethome", new SetHomeCommand(this));
        registerCommand("nick", new NickCommand(this));
        registerCommand("home", new HomeCommand(this));
        registerCommand("delhome", new DelHomeCommand(this));
        registerCommand("setspawn", new SetSpawnCommand(this));
        registerCommand("tpa", new TpaCommand(this));
        registerCommand("tpaccept", new TpAcceptCommand(this));
        registerCommand("tpdeny", new TpDenyCommand(this));
        registerCommand("rtp", new RtpCommand(this));
        registerCommand("msg", new MsgCommand(this));
        registerCommand("reply", new ReplyCommand(this));
        registerCommand("afk", new AfkCommand(this));
        registerCommand("seen", new SeenCommand(this));
        registerCommand("pvp", new PvpCommand(this));
        registerCommand("scoreboard", new ScoreboardCommand(this));
        registerCommand("bossbar", new BossbarCommand(this));
        registerCommand("fly", new FlyCommand(this));
        registerCommand("vanish", new VanishCommand(this));
        registerCommand("god", new GodCommand(this));
        registerCommand("invsee", new InvseeCommand(this));
        registerCommand("kick", new KickCommand(this));
        registerCommand("ban", new BanCommand(this));
        registerCommand("tempban", new TempbanCommand(this));
        registerCommand("unban", new UnbanCommand(this));
        registerCommand("mute", new MuteCommand(this));
        registerCommand("unmute", new UnmuteCommand(this));
        registerCommand("warn", new WarnCommand(this));

        // Listeners are registered after every manager exists, as each takes the plugin and may
        // reach managers through the getters once events start to arrive; all eight are bound to
        // this plugin, so Bukkit drops them when it is disabled.
        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new PlayerJoinListener(this), this);
        pluginManager.registerEvents(new PlayerQuitListener(this), this);
        pluginManager.registerEvents(new PlayerMoveListener(this), this);
        pluginManager.registerEvents(new PlayerDamageListener(this), this);
        pluginManager.registerEvents(new PlayerDeathListener(this), this);
        pluginManager.registerEvents(new PlayerCommandListener(this), this);
        pluginManager.registerEvents(new PvpListener(this), this);
        pluginManager.registerEvents(new PlayerChatListener(this), this);

        // The expansion is only constructed and registered when PlaceholderAPI is present and
        // enabled at this moment; otherwise no placeholders are offered and everything else still
        // runs.
        if (pluginManager.isPluginEnabled("PlaceholderAPI")) {
            new SMPEssentialsPlaceholders(this).register();
        }
    }

    /**
     * Pending teleports are cancelled first, then all player data is written out. Both calls sit
     * behind null checks because a field stays null if onEnable never reached the line that
     * assigns it.
     */
    @Override
    public void onDisable() {
        if (teleportManager != null) {
            teleportManager.cancelAllTeleports();
        }
        if (dataManager != null) {
            dataManager.saveAllPlayerData();
        }
    }

    /**
     * The intersection bound requires one object to implement both CommandExecutor and
     * TabCompleter, so the same instance runs the command and completes its arguments. getCommand
     * looks the name up among the commands this plugin declares; the name must be listed there for
     * command to be non-null.
     */
    private <T extends CommandExecutor & TabCompleter> void registerCommand(String name, T handler) {
        PluginCommand command = getCommand(name);
        command.setExecutor(handler);
        command.setTabCompleter(handler);
    }

    /**
     * Accessors for the shared managers; they return whatever onEnable stored, so a call made
     * before onEnable assigns a field gets null.
     */
    public ConfigManager getConfigManager() { return configManager; }
    public DataManager getDataManager() { return dataManager; }
    public CooldownManager getCooldownManager() { return cooldownManager; }
    public AFKManager getAFKManager() { return afkManager; }
    public BackManager getBackManager() { return backManager; }
    public BossbarManager getBossbarManager() { return bossbarManager; }
    public HomeManager getHomeManager() { return homeManager; }
    public JoinQuitManager getJoinQuitManager() { return joinQuitManager; }
    public MessagingManager getMessagingManager() { return messagingManager; }
    public ModerationManager getModerationManager() { return moderationManager; }
    public NickManager getNickManager() { return nickManager; }
    public PvpManager getPvpManager() { return pvpManager; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public SeenManager getSeenManager() { return seenManager; }
    public TeleportManager getTeleportManager() { return teleportManager; }
    public TpaManager getTpaManager() { return tpaManager; }
    public VanishManager getVanishManager() { return vanishManager; }
    public FlyManager getFlyManager() { return flyManager; }
}
