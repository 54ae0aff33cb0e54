#!/usr/bin/env python3
"""Writes the app's asset database (empty tables) and, for the stand-in download host, one
language database per download id, in the columns and order of the asset's tables, since the app
merges them with SELECT *. Run from the project root: python3 stubs/downloadhost/make_databases.py"""
import os
import sqlite3

SCHEMA = """
CREATE TABLE category (id INTEGER, name TEXT, lesson TEXT, from_lang TEXT, to_lang TEXT);
CREATE TABLE content (id INTEGER, category_id INTEGER, from_lang TEXT, to_lang TEXT,
    from_title TEXT, to_title TEXT, audio_key TEXT, is_fav INTEGER DEFAULT 0);
"""
KAHANIYA = "CREATE TABLE kahaniya (id INTEGER PRIMARY KEY, title TEXT, story TEXT);"

ENGLISH = ["Hello", "Good morning", "Good night", "Thank you", "Goodbye"]
LESSONS = [("Greetings", [0, 1, 2]), ("Polite words", [3, 4])]
# (download id, language code, the five phrases of ENGLISH), in the app's order of languages
LANGUAGES = [
    ("1TjRY-Ue-bGSWENzr2LC6GdDBZoWhrXwy", "zh", ["你好", "早上好", "晚安", "谢谢", "再见"]),
    ("1jPbqODtlNovKevnIXrRA53o5o7OxAcOC", "ja", ["こんにちは", "おはようございます", "おやすみなさい", "ありがとう", "さようなら"]),
    ("1dJLCBmSh48B91ED417c5x4StF3RXdEa3", "es", ["Hola", "Buenos días", "Buenas noches", "Gracias", "Adiós"]),
    ("1o3Yg_wT8pB0Y4KZPufvaggoUM9NVDXIE", "fr", ["Salut", "Bonjour", "Bonne nuit", "Merci", "Au revoir"]),
    ("1ZAtuM9OJvQnsoslCBWvcUGUmm2Rsm5i4", "ru", ["Привет", "Доброе утро", "Спокойной ночи", "Спасибо", "До свидания"]),
    ("12liWxeIlYu_HRL3MLZ9L8kbnHZjbKVrQ", "it", ["Ciao", "Buongiorno", "Buonanotte", "Grazie", "Arrivederci"]),
    ("1MROopXcoulEHUKz-TOIRylq7tUSVaStn", "de", ["Hallo", "Guten Morgen", "Gute Nacht", "Danke", "Auf Wiedersehen"]),
    ("1qDz6BUIn4TpCO8CNO6vq3khVgUAcfriK", "nl", ["Hallo", "Goedemorgen", "Goedenacht", "Dank je", "Tot ziens"]),
    ("1FniW8-lp9v-_xiN_KeGgORbaR3WEFwK5", "pt", ["Olá", "Bom dia", "Boa noite", "Obrigado", "Adeus"]),
    ("1tSO6qNPUzodtD7hCg4rJUIdP9gutWa25", "sv", ["Hej", "God morgon", "God natt", "Tack", "Hej då"]),
    ("16ZUEdijW6h0UcNcal-gdSj3XVozKD6TO", "pl", ["Cześć", "Dzień dobry", "Dobranoc", "Dziękuję", "Do widzenia"]),
    ("1LR0SHU9e37zvdzjpM6Ah_D8kKVUvklDI", "tr", ["Merhaba", "Günaydın", "İyi geceler", "Teşekkürler", "Hoşça kal"]),
]


def create(path, sql):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    db.executescript(sql)
    return db


asset = create("src/main/assets/from_to_lang1.0.1.db", SCHEMA + KAHANIYA)
asset.execute("PRAGMA user_version = 1")
asset.commit()
asset.close()

for number, (download_id, code, phrases) in enumerate(LANGUAGES, start=1):
    db = create("stubs/downloadhost/files/" + download_id + ".db", SCHEMA)
    for lesson_no, (name, indexes) in enumerate(LESSONS, start=1):
        category_id = number * 10 + lesson_no  # unique across languages
        db.execute("INSERT INTO category VALUES (?, ?, ?, 'en', ?)",
                   (category_id, name, "Lesson %d" % lesson_no, code))
        for i in indexes:
            # the last phrase has no audio
            audio = None if i == len(ENGLISH) - 1 else "audio_%s_%d" % (code, i + 1)
            db.execute("INSERT INTO content VALUES (?, ?, 'en', ?, ?, ?, ?, 0)",
                       (i + 1, category_id, code, ENGLISH[i], phrases[i], audio))
    db.commit()
    db.close()
