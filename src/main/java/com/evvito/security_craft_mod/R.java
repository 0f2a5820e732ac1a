package com.evvito.security_craft_mod;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 2131034112;
        public static final int colorPrimary = 2131034113;
        public static final int colorPrimaryDark = 2131034114;
        public static final int colorBackground = 2131034115;
        public static final int colorText = 2131034116;
        public static final int buttonColor = 2131034226;
        public static final int buttonTextColor = 2131034227;
        public static final int titleColor = 2131034729;
        public static final int subtitleColor = 2131034730;

        private color() {}
    }

    public static final class drawable {
        public static final int app_background = 2131165301;
        public static final int button_background = 2131165307;
        public static final int button_pressed = 2131165308;
        public static final int header_image = 2131165311;
        public static final int ic_launcher_background = 2131165314;
        public static final int ic_launcher_foreground = 2131165315;
        public static final int mod_preview_1 = 2131165323;
        public static final int mod_preview_2 = 2131165324;
        public static final int mod_preview_3 = 2131165325;
        public static final int mod_preview_4 = 2131165355;
        public static final int mod_preview_5 = 2131165372;
        public static final int mod_preview_6 = 2131165373;
        public static final int progress_background = 2131165374;

        private drawable() {}
    }

    public static final class id {
        public static final int slot1Button = 2131230720;
        public static final int backButton = 2131230724;
        public static final int slot4Button = 2131230726;
        public static final int menuConsent = 2131230727;
        public static final int copyButton = 2131230728;
        public static final int slot3Button = 2131230730;
        public static final int slot4ImageButton = 2131230731;
        public static final int slot5ImageButton = 2131230732;
        public static final int placeholderLayout = 2131230733;
        public static final int menuSecondLink = 2131230734;
        public static final int slot5Button = 2131230735;
        public static final int slot5Label = 2131230736;
        public static final int TextView12 = 2131230746;
        public static final int TextView14 = 2131230747;
        public static final int TextView22 = 2131230748;
        public static final int TextView24 = 2131230749;
        public static final int TextView32 = 2131230750;
        public static final int TextView34 = 2131230751;
        public static final int TextView42 = 2131230752;
        public static final int TextView44 = 2131230753;
        public static final int TextView52 = 2131230754;
        public static final int TextView54 = 2131230755;
        public static final int TextView62 = 2131230756;
        public static final int TextView64 = 2131230757;
        public static final int slot3ImageButton = 2131230758;
        public static final int detailImage = 2131230759;
        public static final int detailTitle = 2131230760;
        public static final int downloadButton = 2131230761;
        public static final int slot2Label = 2131230762;
        public static final int slot6ImageButton = 2131230763;
        public static final int slot6Label = 2131230764;
        public static final int bannerAdView = 2131230840;
        public static final int slot2ImageButton = 2131230896;
        public static final int progressBar = 2131230903;
        public static final int menuFirstLink = 2131230946;
        public static final int progressText = 2131230967;
        public static final int scrollContainer = 2131230983;
        public static final int imageView1 = 2131230991;
        public static final int imageView2 = 2131230992;
        public static final int imageView3 = 2131230993;
        public static final int imageView4 = 2131230994;
        public static final int imageView5 = 2131230995;
        public static final int imageView6 = 2131230996;
        public static final int contentLayout = 2131231002;
        public static final int slot2Button = 2131231005;
        public static final int descriptionText = 2131231008;
        public static final int instructionsText = 2131231009;
        public static final int linInf1 = 2131231016;
        public static final int linInf2 = 2131231017;
        public static final int linInf3 = 2131231018;
        public static final int linInf4 = 2131231019;
        public static final int linInf5 = 2131231020;
        public static final int linInf6 = 2131231021;
        public static final int slot1ImageButton = 2131231053;
        public static final int slot6Button = 2131231125;
        public static final int warningText = 2131231126;
        public static final int slot1Label = 2131231137;
        public static final int tableLayout1 = 2131231200;
        public static final int tableRow1 = 2131231201;
        public static final int tableRow2 = 2131231202;
        public static final int tableRow3 = 2131231203;
        public static final int tableRow4 = 2131231204;
        public static final int tableRow5 = 2131231205;
        public static final int tableRow6 = 2131231206;
        public static final int adLayout = 2131231279;
        public static final int footerLayout = 2131231281;
        public static final int slot3Label = 2131231282;
        public static final int slot4Label = 2131231283;
        public static final int splashImage = 2131230721;
        public static final int percentText = 2131230722;
        public static final int messageText = 2131230723;
        public static final int continueButton = 2131230725;
        public static final int imageView = 2131230729;
        public static final int startButton = 2131230737;
        public static final int ratingBar = 2131230738;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int activity_image_progress = 2131427357;
        public static final int activity_details = 2131427360;
        public static final int dialog_progress = 2131427377;
        public static final int item_mod = 2131427378;
        public static final int layout_loading = 2131427433;
        public static final int layout_instructions = 2131427454;
        public static final int activity_consent = 2131427358;
        public static final int activity_ad_splash = 2131427359;
        public static final int rating_dialog = 2131427361;

        private layout() {}
    }

    public static final class menu {
        public static final int optionsMenu = 2131492864;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class string {
        public static final int bannerAdUnitId = 2131689472;
        public static final int admobAppId = 2131689473;
        public static final int consentTitle = 2131689474;
        public static final int consentMessage = 2131689475;
        public static final int menuConsentTitle = 2131689476;
        public static final int menuPrivacyTitle = 2131689477;
        public static final int menuMoreTitle = 2131689478;
        public static final int secondLinkUrl = 2131689479;
        public static final int downloadLabel = 2131689480;
        public static final int interstitialAdUnitId = 2131689481;
        public static final int installLabel = 2131689482;
        public static final int moreLabel = 2131689483;
        public static final int loadingLabel = 2131689484;
        public static final int progressTitle = 2131689485;
        public static final int progressMessage = 2131689486;
        public static final int downloadComplete = 2131689487;
        public static final int downloadFailed = 2131689488;
        public static final int installInstructions = 2131689489;
        public static final int stepOne = 2131689490;
        public static final int stepTwo = 2131689491;
        public static final int stepThree = 2131689492;
        public static final int aboutTitle = 2131689520;
        public static final int app_name = 2131689522;
        public static final int aboutText = 2131689524;
        public static final int backLabel = 2131689527;
        public static final int cancelLabel = 2131689552;
        public static final int okLabel = 2131689553;
        public static final int errorMessage = 2131689555;
        public static final int privacyPolicyUrl = 2131689562;
        public static final int noConnectionMessage = 2131689563;
        public static final int retryLabel = 2131689564;
        public static final int shareLabel = 2131689565;
        public static final int shareMessage = 2131689567;
        public static final int rateLabel = 2131689570;
        public static final int rateMessage = 2131689571;
        public static final int instructionsText = 2131689572;
        public static final int copiedMessage = 2131689574;
        public static final int descriptionLabel = 2131689646;
        public static final int versionLabel = 2131689654;
        public static final int sizeLabel = 2131689660;
        public static final int authorLabel = 2131689661;
        public static final int warningText = 2131689662;
        public static final int disclaimerText = 2131689672;
        public static final int modName = 2131689673;
        public static final int modNameAuthor1 = 2131689674;
        public static final int modNameAuthor2 = 2131689675;
        public static final int modNameAuthor3 = 2131689676;
        public static final int modNameAuthor4 = 2131689677;
        public static final int modNameAuthor5 = 2131689678;
        public static final int modNameAuthor6 = 2131689679;
        public static final int titleLabel = 2131689680;
        public static final int welcomeMessage = 2131689681;
        public static final int exitMessage = 2131689682;
        public static final int yesLabel = 2131689686;
        public static final int noLabel = 2131689687;
        public static final int closeLabel = 2131689688;
        public static final int publisher_id = 2131689493;
        public static final int percent_suffix = 2131689494;
        public static final int progress_complete = 2131689495;
        public static final int show_rating_after = 2131689496;
        public static final int first_progress_suffix = 2131689497;
        public static final int first_progress_done = 2131689498;
        public static final int second_progress_suffix = 2131689499;
        public static final int second_progress_done = 2131689500;
        public static final int rating_submit = 2131689501;
        public static final int low_rating_message = 2131689502;
        public static final int rating_title = 2131689503;

        private string() {}
    }

    public static final class style {
        public static final int appTheme = 2131755714;
        public static final int splashTheme = 2131756063;

        private style() {}
    }
}
